/*
 * Draws one buff row in the shop: an icon picked by kind from Constant.BUFFNAME, five level cells,
 * and a duration caption built from Data.buffTime.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.ShopScreen;

public class BuffItem extends Actor {

	private ShopScreen shopScreen;

	private TextureEx iconTexture;

	private BitmapFont describe;
	private TextureEx cell0, cell1;
	
	private String text;

	public BuffItem(ShopScreen shopScreen,int kind, float x, float y, TextureEx cell0, TextureEx cell1, BitmapFont describe) {
		this.shopScreen = shopScreen;
		iconTexture = shopScreen.main.getManager().get(Constant.BUFFNAME[kind]);
		this.describe = describe;
		this.cell0 = cell0;
		this.cell1 = cell1;
		// The caption is fixed at construction, so a later change to Data.buffTime only shows in a
		// newly built item.
		switch (kind) {
		case 0:
			text = "吸币时间："+Data.buffTime+"秒";
			break;
		case 1:
			text = "护盾时间："+Data.buffTime+"秒";
			break;
		case 2:
			text = "冲刺时间："+Data.buffTime+"秒";
			break;
		case 3:
			text = "变大时间："+Data.buffTime+"秒";
			break;
		}
		setPosition(x, y);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(iconTexture, getX(), getY(), 50, 50);
		for (int i = 0; i < 5; i++) {
			// Cells are lit up to heroLevel: at level 3, cells 0 to 2 use cell1 at x+60, x+100 and
			// x+140, and the rest use cell0; cells 52 wide placed 40 apart overlap by 12.
			if(i<Data.heroLevel){
				batch.draw(cell1,i*40+(getX()+60),getY()+15,52,34);
			}else{
				batch.draw(cell0,i*40+(getX()+60),getY()+15,52,34);
			}
		}
		describe.draw(batch, text, getX()+60, getY()+20);
	}

}
