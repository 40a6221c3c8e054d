/*
 * Shows one selectable character card on the model-select screen. The model image, stone base,
 * optional lock and name image are child actors, while the running hero, a star particle effect
 * and a looping light ring are drawn directly on every draw call. The constructor chooses the hero
 * atlas from Data.role, which is forced to WUKONG when Data.isFirstTeach is set, and builds both
 * animations before init lays out the children for the left or right card. act accumulates
 * stateTime, and draw uses it to pick the looping keyframe for both animations, so they advance
 * only while the stage acts this button.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.view.ModelSelectScreen;

public class ModelBtn extends Table{
	private Animation heroAnim;
	private ModelSelectScreen modelSelectScreen;
	private Image modelImg;
	private Image stoneImg;
	private Image nameImg;

	private ParticleEffect effect;

	private Animation sroundLightAnim;
	private TextureRegion[] keyFrames;

	/**
	 * Seconds accumulated in act since creation; draw passes it with looping on, so both
	 * animations wrap instead of holding their last frame.
	 */
	private float stateTime;

	public enum BtnType{
		LEFT, RIGHT;
	}

	private TextureAtlas atlas;

	public ModelBtn(ModelSelectScreen modelSelectScreen, BtnType type,float x,float y) {
		this.modelSelectScreen = modelSelectScreen;
		setPosition(x, y);

		// This assignment changes the global role, not just this button, so anything reading
		// Data.role afterwards also sees WUKONG.
		if(Data.isFirstTeach){
			Data.role = Constant.WUKONG;
		}

		switch (Data.role) {
		case Constant.SHASENG:
			atlas = modelSelectScreen.main.getManager().get("hero/shaseng.pack");
			break;
		case Constant.BAJIE:
			atlas = modelSelectScreen.main.getManager().get("hero/bajie.pack");
			break;
		case Constant.WUKONG:
			atlas = modelSelectScreen.main.getManager().get("hero/wukong.pack");
			break;
		default:
			break;
		}
		// Each "run" region from the chosen atlas is shown for 0.1 seconds.
		heroAnim = new Animation(0.1f, atlas.findRegions("run"));

		// Four light frames, light0 to light3, loaded from separate textures; at 0.1 seconds each
		// the ring cycles every 0.4 seconds.
		keyFrames = new TextureRegion[4];
		for (int i = 0; i < keyFrames.length; i++) {
			keyFrames[i] = new TextureRegion(modelSelectScreen.getTexture("effect/light"+i+".bin"));
		}
		sroundLightAnim = new Animation(0.1f, keyFrames);
		effect = modelSelectScreen.getParticle("effect/star2.p", "effect/", 2, 2);

		init(type);
	}

	private void init(BtnType type){
		stoneImg = new Image(modelSelectScreen.getTexture("file/stone.bin"));
		switch(type){
		case LEFT:
			modelImg = new Image(modelSelectScreen.getTexture("file/modelLeft.bin"));
			addActor(modelImg);
			addActor(stoneImg);
			nameImg = new Image(modelSelectScreen.getTexture("file/dujie.bin"));
			addActor(nameImg);
			break;
		case RIGHT:
			modelImg = new Image(modelSelectScreen.getTexture("file/modelRight.bin"));
			addActor(modelImg);
			// The lock overlay goes only on the right card and uses the same offset as the model
			// image, so it covers the model without hiding the stone and name added afterwards.
			if(modelSelectScreen.isShowLock){
				Image modelLockImg = new Image(modelSelectScreen.getTexture("file/modelLock.bin"));
				modelLockImg.setPosition(0, 70);
				addActor(modelLockImg);
			}
			addActor(stoneImg);
			nameImg = new Image(modelSelectScreen.getTexture("file/wujin.bin"));
			addActor(nameImg);
			break;
		default:
			break;
		}

		// The model sits 70 units above the stone strip, so the table height adds those 70; for
		// example, a 300-high model image gives a 370-high button.
		modelImg.setPosition(0, 70);
		stoneImg.setBounds(27, 0, 266, 84);
		nameImg.setPosition(10, 270);
		setSize(modelImg.getWidth(),modelImg.getHeight()+70);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		stateTime += delta;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Drawn after super.draw so the hero appears over the child images, at offsets from the
		// table's own position.
		batch.draw(heroAnim.getKeyFrame(stateTime, true), getX()+130, getY()+50);

		effect.setPosition(getX()+160, getY()+40);
		// The particle effect is stepped by the frame delta inside draw, so it updates only while
		// the button is being drawn.
		effect.draw(batch, Gdx.graphics.getDeltaTime());

		batch.draw(sroundLightAnim.getKeyFrame(stateTime, true), getX()-10, getY()+50);


	}
}
