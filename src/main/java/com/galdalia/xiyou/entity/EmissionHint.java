/*
 * A red warning bar drawn across a row at height y, which blinks by fading before a flying hazard
 * appears. Each update lowers alpha by 0.05. When alpha goes below zero, it returns to 1 and
 * counts one blink. After two blinks isOver is set, and the owner replaces the hint with a hazard.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

/**
 * 飞行道具提示 
 * 红色警告
 *
 */
public class EmissionHint {

	private GameScreen gameScreen;
	private TextureEx texture;
	private float alpha;
	private int count;
	private boolean isOver;
	private float y;
	
	public EmissionHint(GameScreen gameScreen, float alpha, float y) {
		this.gameScreen = gameScreen;
		texture = gameScreen.getTexture("item/tishi.bin");
		this.alpha = alpha;
		this.y = y;
	}
	
	public void draw(SpriteBatch batch) {
		batch.setColor(1, 1, 1, alpha);
		batch.draw(texture, 0, y);
	}
	
	public void update(float delta) {
		// Starting from 1, a blink takes about 20 updates, so a hint lasts about 40 update calls
		// whatever the frame time.
		alpha -= 0.05f;
		if (alpha < 0) {
			alpha = 1;
			count++;
			if (count >= 2) {
				isOver = true;
			}
		}
		
	}

	public boolean isOver() {
		return isOver;
	}

	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}
	
}
