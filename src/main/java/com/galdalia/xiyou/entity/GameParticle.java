/*
 * Wraps one of three particle effects, chosen by the type code and fetched through the screen, as
 * a stage actor placed at (480, 270). The effect only advances while it is drawn.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.view.GameScreen;

public class GameParticle extends Actor {

	private GameScreen screen;
	private ParticleEffect effect;

	public GameParticle(GameScreen screen, int type) {
		this.screen = screen;
		
		switch (type) {
		case 0:
			effect = screen.getParticle("effect/bg-snow.p", "effect/", 1, 1);
			break;
		case 1:
			effect = screen.getParticle("effect/yinhuo.p", "effect/", 1, 1);
			break;
		case 2:
			effect = screen.getParticle("effect/bg-meteor.p", "effect/", 1, 1);
			break;

		default:
			break;
		}
		
		effect.setPosition(480, 270);
	}

	@Override
	public void act(float delta) {
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Passing the frame delta here both advances and renders the effect, because act does
		// nothing, so the effect stops animating whenever the actor is not drawn.
		effect.draw(batch, Gdx.graphics.getDeltaTime());
	}

}
