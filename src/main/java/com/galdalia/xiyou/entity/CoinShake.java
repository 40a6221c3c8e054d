/*
 * Draws a coin texture at the actor's bounds with a particle effect on top, and keeps the effect
 * centred on the coin.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.ScreenUtil;

public class CoinShake extends Actor {
	private TextureEx coinTexture;
	private ParticleEffect effect;
	private float shakeX,shakeY;
	public CoinShake(ScreenUtil screenUtil,TextureEx texture){
		this.coinTexture = texture;
		effect = screenUtil.getParticle("effect/twinkle.p", "effect/", 6, 6);
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(coinTexture, getX(), getY(),getWidth(),getHeight());
		effect.draw(batch, Gdx.graphics.getDeltaTime());
	}

	@Override
	public void act(float delta) {
		// Centre in the parent's coordinates: with parent x 100, actor x 20 and width 40 this
		// gives 140. The actor needs a parent before act runs.
		shakeX = getParent().getX()+getX()+getWidth()/2;
		shakeY = getParent().getY()+getY()+getHeight()/2;
		effect.setPosition(shakeX, shakeY);
	}
	
}
