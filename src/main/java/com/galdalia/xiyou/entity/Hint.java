/*
 * Shows a banner that slides in from the right, pauses, then leaves. dataInit chooses a two-frame
 * animation for the hint type, starts the banner at x 960 and sets its speed to the map's speed
 * plus 15. act moves it left by speed on every call, without scaling by delta. It parks at x 305
 * or less for just over one second, then leaves at map speed plus 10 and removes itself once past
 * -350. dataInit must run before the first draw, because animation starts out null.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

public class Hint extends Actor
{
	public enum HintType
	{
		SUPER, SPEEDUP
	}

	private Animation animation;
	private float x;
	private GameScreen gameScreen;
	private float speed;
	private float timer;
	private boolean isStop;

	public Hint(GameScreen gameScreen)
	{
		this.gameScreen = gameScreen;

	}

	public void dataInit(HintType type)
	{
		TextureRegion[] keyFrames;
		switch (type)
		{
		case SUPER:
			keyFrames = new TextureRegion[2];
			for (int i = 0; i < keyFrames.length; i++)
			{
				keyFrames[i] = new TextureRegion(gameScreen.manager.get("item/superTishi" + i + ".bin",
						TextureEx.class));
			}
			animation = new Animation(0.15f, keyFrames);
			break;
		case SPEEDUP:
			keyFrames = new TextureRegion[2];
			for (int i = 0; i < keyFrames.length; i++)
			{
				keyFrames[i] = new TextureRegion(gameScreen.manager.get("item/jiasuTishi" + i + ".bin",
						TextureEx.class));
			}
			animation = new Animation(0.15f, keyFrames);
			break;
		default:
			break;
		}
		// Start just off the right edge; dataInit can reuse an instance because it resets
		// position, speed, timer and isStop.
		x = 960;
		speed = gameScreen.map.getSpeed() + 15;
		timer = 0;
		isStop = true;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha)
	{
		batch.setColor(getColor().r, getColor().g, getColor().b, 1 * parentAlpha);
		// timer only grows while parked, so the two frames alternate every 0.15 s only during the
		// pause and stay still while moving.
		batch.draw(animation.getKeyFrame(timer, true), x, 275, 350, 91);
	}

	@Override
	public void act(float delta)
	{
		x -= speed;
		// isStop makes the pause happen once. When it turns false, later calls fall through to the
		// off-screen check.
		if (x <= 305 && isStop)
		{
			speed = 0;
			timer += delta;
			if (timer > 1)
			{
				speed = gameScreen.map.getSpeed() + 10;
				isStop = false;
			}
		}
		else if (x < -350)
		{
			remove();
		}
	}

}
