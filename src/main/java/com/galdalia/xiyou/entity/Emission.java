/*
 * Moves one flying hazard leftward, animates it and settles its collision with the hero. update
 * shifts x and rebuilds the hit box. On contact it either smashes the hazard (when the hero is
 * shielded by a state) or kills the hero. Once the hazard is well off screen, update flags it for
 * removal. The owner polls isRemove to drop it.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.view.GameScreen;

/**
 * 飞行道具操控
 */
public class Emission {

	private GameScreen gameScreen;
	private float x;
	private float y;
	private TextureRegion regions[][];
	private TextureRegion keyFrames[];
	private Animation emissionAnim;
	private float stateTime;
	
	private float speed;
	
	private boolean isRemove;
	
	private Rectangle rect;
	
	public Emission(GameScreen gameScreen, float x, float y, float speedFactor) {
		this.gameScreen = gameScreen;
		this.x = x;
		this.y = y;
		// The sheet is cut into 240×90 frames, and only the first row loops, at 0.075 s per frame.
		regions = TextureRegion.split(gameScreen.getTexture("item/feixing.bin"), 240, 90);
		keyFrames = regions[0];
		emissionAnim = new Animation(0.075f, keyFrames);
		emissionAnim.setPlayMode(Animation.LOOP);
		// The speed is pixels per update call, not per second. It is read from the map only once,
		// so later map speed changes do not affect this hazard.
		speed = gameScreen.map.getSpeed() * speedFactor;
		rect = new Rectangle();
	}
	
	public void draw(SpriteBatch batch) {
		batch.setColor(Color.WHITE);
		batch.draw(emissionAnim.getKeyFrame(stateTime), x, y);
	}
	
	public void update(float delta) {
		stateTime += delta;
		
		if (gameScreen.hero.isSpeed()){
			x -= speed+16;
		} else {
			x -= speed;
		}
		// The hit box is a 90×35 area offset by 10,25 inside the 240×90 sprite, so only part of
		// the image can hit.
		rect.set(x+10, y+25, 90, 35);
		if (gameScreen.hero.getHeroRect().overlaps(rect)) {
			// Any of these four states shields the hero. Only the protection shield is used up by
			// the hit.
			if (gameScreen.hero.isBig() || gameScreen.hero.isSpeed() || gameScreen.hero.isUnbeat() || gameScreen.hero.isProtected()) {
				
				if (gameScreen.hero.isProtected()) {
					gameScreen.hero.setProtected(false);
				}
				gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.BLOCK, x+120, y+10);
				isRemove = true;
				// Data.eludeEmissionNum is counted both when the hazard is smashed and when it
				// leaves the screen.
				Data.eludeEmissionNum++;
			} else {
				GameSoundUtil.getInstance(gameScreen).playDead();
				gameScreen.switchState(Constant.DEAD);
				gameScreen.hero.setHitKong(false);
				isRemove = true;
			}
		} else {
			// -300 lets the 240-wide sprite pass fully off the left edge before removal.
			if (x < -300) {
				isRemove = true;
				Data.eludeEmissionNum++;
			}
		}
		
	}
	
	public boolean isRemove() {
		return isRemove;
	}

	public void setRemove(boolean isRemove) {
		this.isRemove = isRemove;
	}

}
