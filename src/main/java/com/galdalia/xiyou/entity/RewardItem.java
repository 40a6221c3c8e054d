/*
 * Draws one daily sign-in reward tile: a background, a "第N天" day label, the coin amount, and an
 * overlay that depends on the state. ACCEPTED tiles get a shadow layer, TODAY tiles get a check
 * mark, and DISACCEPT tiles get nothing extra. Textures and fonts come from the reward screen's
 * asset manager, so they must already be loaded there.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.RewardScreen;

public class RewardItem extends Actor{
	private TextureEx bgTexture;
	private BitmapFont dayFont;
	private RewardScreen rewardScreen;
	private RewardType type;
	private BitmapFont numFont;
	private int dayIndex;
	private int coinNum;


	public enum RewardType{
		ACCEPTED,DISACCEPT,TODAY;
	}

	public RewardItem(RewardScreen rewardScreen, RewardType type, float x, float y,int dayIndex,int coinNum) {
		this.rewardScreen = rewardScreen;
		this.type = type;
		// Stored 1-based for display, so index 0 is shown as 第1天.
		this.dayIndex = dayIndex+1;
		this.coinNum = coinNum;
		setPosition(x, y);

		initIcon(type);
	}
	private void initIcon(RewardType type){

		bgTexture = rewardScreen.main.getManager().get("file/rewardIcon.bin",TextureEx.class);
		dayFont = rewardScreen.main.getManager().get("font/dayFont.fnt",BitmapFont.class);
		numFont = rewardScreen.main.getManager().get("font/jl.fnt",BitmapFont.class);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(bgTexture, getX(), getY());
		dayFont.draw(batch, "第"+dayIndex+"天", getX()+35, getY()+135);

		// Days 1 to 3 draw the amount at x+45, and later days at x+35, 10 units further left.
		if(dayIndex < 4){
			numFont.draw(batch, coinNum+"", getX()+45, getY()+50);
		}else{
			numFont.draw(batch, coinNum+"", getX()+35, getY()+50);
		}

		switch(type){
		case ACCEPTED:
			//一层阴影
			batch.draw(rewardScreen.main.getManager().get("file/rewardShadow.bin",TextureEx.class), getX(), getY());
			break;
		case TODAY:
			// The check mark is offset to the tile's lower right; this case then runs into
			// default, which only breaks.
			batch.draw(rewardScreen.main.getManager().get("file/duihao.bin",TextureEx.class), getX()+120, getY()+10);
		default:
			break;
		}
	}
}
