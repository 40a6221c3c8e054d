/*
 * Moves a four-frame looping light sprite around a rectangle set by four bounds, 1.5 units per act
 * call. Each frame advances the animation timer and steps along the current side. On passing a
 * bound, the light clamps to the corner, turns to the next side and takes that side's rotation.
 * The constructor supplies the start point and first direction.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.ScreenUtil;

public class SurroundLight extends Actor {
	public enum Direction {
		LEFT, RIGHT, UP, DOWN
	}

	private Direction direction;
	private float x, y;
	private float timer,rotation;
	private float leftBounds,rightBounds,topBounds,bottomBounds;
	private Animation animation;
	
	public SurroundLight(ScreenUtil screen, Direction direction,float x,float y,
		float leftBounds,float rightBounds,float topBounds,float bottomBounds) {
		this.direction = direction;
		this.leftBounds = leftBounds;
		this.topBounds = topBounds;
		this.bottomBounds = bottomBounds;
		this.rightBounds = rightBounds;
		this.x=x;
		this.y=y;
		TextureRegion[] regions = new TextureRegion[4];
		for (int i = 0; i < regions.length; i++) {
			regions[i]=new TextureRegion(screen.main.getManager().get("effect/surroundLight" + i + ".bin", TextureEx.class));
		}
		animation = new Animation(0.1f, regions);
		animation.setPlayMode(Animation.LOOP);
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The 30 by 20 frame is centred on (x, y) and rotated about its centre, the origin (15,
		// 10).
		batch.draw(animation.getKeyFrame(timer),x-15,y-10,15,10,30,20,1,1,rotation);
	}

	@Override
	public void act(float delta) {
		timer += delta;
		// The turns run LEFT, UP, RIGHT, DOWN and back to LEFT, with rotations -90, -180, -270 and
		// 0 set as each new side begins.
		switch (direction) {
		case LEFT:
			// Each step is a fixed 1.5 regardless of delta, so from x 100 with leftBounds 10 the
			// clamp and turn come after about 60 calls.
			x -= 1.5f;
			if (x < leftBounds) {
				x = leftBounds;
				rotation = -90;
				direction = Direction.UP;
			}
			break;
		case RIGHT:
			x += 1.5f;
			if (x > rightBounds) {
				x = rightBounds;
				direction = Direction.DOWN;
				rotation =-270;
			}
			break;
		case DOWN:
			y -= 1.5f;
			if (y < bottomBounds) {
				y = bottomBounds;
				direction = Direction.LEFT;
				rotation = 0;
			}
			break;
		case UP:
			y += 1.5f;
			if (y > topBounds) {
				y = topBounds;
				direction = Direction.RIGHT;
				rotation = -180;
			}
			break;
		}
	}
}
