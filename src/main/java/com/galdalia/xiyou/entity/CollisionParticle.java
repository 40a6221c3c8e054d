/*
 * Keeps the particle effects spawned at collision points and plays them each frame, dropping the
 * ones that are finished. addParticleEffect gets an effect of the requested type from the game
 * screen, places it and appends it to the list. draw advances each effect by the frame time. act
 * is empty, so all updating happens in draw.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

//碰撞特效
public class CollisionParticle extends Actor{
	private GameScreen gameScreen;
	private List<ParticleEffect> mList;
	
	public enum Type{
		COIN,		//金币
		BLOCK,		//障碍物
	}
	
	public CollisionParticle(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
		mList = new LinkedList<ParticleEffect>();
	}
	
	public void addParticleEffect(Type type, float x, float y) {
		ParticleEffect particle = null;
		switch (type) {
		case COIN:
			particle = gameScreen.getParticle("effect/star.p", "effect", 10, 20);
			break;
		case BLOCK:
			particle = gameScreen.getParticle("effect/bang.p", "effect", 3, 6);
			break;
		}
		if (particle != null) {
			particle.setPosition(x,y);
			mList.add(particle);
		}
	}
	
	public void clearParticles() {
		if (mList != null) {
			mList.clear();
		}
	}
	
	@Override
	public void act(float delta) {
		
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float dt = Gdx.graphics.getDeltaTime();
		// Walking backwards lets remove(i) run without skipping entries, and only the newest 14
		// live effects are drawn. For example, with 20 live entries, indices 19 down to 6 are
		// drawn. Indices 5 down to 0 are removed, because each removal shrinks size in step with
		// i.
		for (int i=mList.size()-1; i>=0; i--) {
			ParticleEffect particle = mList.get(i);
			if (particle.isComplete()) {
				mList.remove(i);
			} else {
				if (i > mList.size() - 15) {
					particle.draw(batch, dt);
				} else {
					mList.remove(i);
				}
			}
		}
	}
	
}
