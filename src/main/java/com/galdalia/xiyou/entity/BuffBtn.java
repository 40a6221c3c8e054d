/*
 * Item-bar button for one BuffBtnKind, showing a background, the kind's hint icon and a count read
 * from Data when it is built. Each act pulses its alpha between 0.5 and 1 and, while the hero is
 * not stopped, shrinks factor, which sets the width of the progress bar that draw paints along its
 * bottom. When factor drops below zero the button removes itself and, if the game is in DEAD,
 * switches it to REVIVE.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

public class BuffBtn extends ImageButton {
	
	private TextureRegion progressRegion;
	private float factor;
	private float alpha;
	private boolean isAdd;
	
	private GameScreen gameScreen;
	
	public enum BuffBtnKind{
		Speed400,
		Speed800,
		Dead5,
		Dead2500,
	}
	
	/**
	 * 道具栏 buff道具按钮
	 * 
	 * @param gameScreen 
	 * @param kind
	 *            buff类型 <br>
	 *            <code>Speed400</code><br>
	 *            <code>Speed800</code><br>
	 *            <code>Dead5</code><br>
	 *            <code>Dead2500</code><br>
	 */
	public BuffBtn(GameScreen gameScreen, BuffBtnKind kind) {
		super(new TextureRegionDrawable(new TextureRegion(gameScreen.getTexture("file/buffBg.bin"))));
		
		this.gameScreen = gameScreen;
		
		TextureEx buffTexture;
		int count = 0;
		// Each kind reads a fixed BUFFHINT index (2 to 5) for its icon and its own Data counter
		// for the number shown.
		switch (kind) {
			case Speed400:
				buffTexture = gameScreen.main.getManager().get(Constant.BUFFHINT[2], TextureEx.class);
				count = Data.speed200Count;
				break;
			case Speed800:
				buffTexture = gameScreen.main.getManager().get(Constant.BUFFHINT[3], TextureEx.class);
				count = Data.speed400Count;
				break;
			case Dead5:
				buffTexture = gameScreen.main.getManager().get(Constant.BUFFHINT[4], TextureEx.class);
				count = Data.deadSpeed5Count;
				break;
			case Dead2500:
				buffTexture = gameScreen.main.getManager().get(Constant.BUFFHINT[5], TextureEx.class);
				count = Data.deadSpeedCount;
				break;
			default:
				buffTexture = null;
				break;
		}
		Image img = new Image(buffTexture);
		img.setPosition(getWidth() / 2 - 48, getHeight() / 2 - 50);
		addActor(img);
		Image numBg = new Image(gameScreen.getTexture("file/numBg.bin"));
		numBg.setPosition(3, 125);
		addActor(numBg);
		
		Label.LabelStyle style = new Label.LabelStyle(gameScreen.getBitmapFont("font/propertyFont.fnt"), Color.WHITE);
		// The count is read once here, and the label is not refreshed when Data changes later.
		Label numLabel = new Label("" + count, style);
		// Centres the text on the point (14, 140) over the numBg badge.
		numLabel.setPosition(14 - numLabel.getPrefWidth()/2, 140 - numLabel.getPrefHeight() /2);
		addActor(numLabel);
		
		progressRegion = new TextureRegion(gameScreen.getTexture("item/buffBtnProgress.bin"));
		factor = 1f;
		alpha = 1f;
		isAdd = false;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(progressRegion, getX() + 5, 5 + getY(), progressRegion.getRegionWidth(), 20);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		
		if(isAdd){
			// Steps 0.02 per frame rather than by delta: 25 frames from 1 down to 0.5 and 25 back,
			// a 50-frame pulse.
			alpha += 0.02f;
			if(alpha >= 1){
				alpha = 1;
				isAdd = false;
			}
		}else{
			alpha -= 0.02f;
			if(alpha <= 0.5f){
				alpha = 0.5f;
				isAdd = true;
			}
		}
		setColor(1, 1, 1,alpha);
		
		if (!gameScreen.hero.isStop()) {
			// Going from 1 to below 0 at 0.003 per frame takes about 334 frames in which the hero
			// is not stopped.
			factor -= 0.003f;
		}
		
		// In the first tutorial the game stops once factor falls below 0.9, after about 34 frames;
		// with the hero stopped, factor no longer shrinks.
		if (Data.isFirstTeach && factor < 0.9f) {
			gameScreen.backGround.setStop(true);
			gameScreen.map.setSpeed(0);
			gameScreen.hero.setStop(true);
		}
		if (factor < 0) {
			remove();
			if(Data.gameState == Constant.DEAD){
				gameScreen.switchState(Constant.REVIVE);	
			}
		}
		// The float overload sets the region to the left factor fraction of the texture, so the
		// bar drawn in draw narrows as factor falls.
		progressRegion.setRegion(0, 0, factor, 1);
	}
}
