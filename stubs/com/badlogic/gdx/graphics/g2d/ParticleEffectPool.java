package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX: hands out started copies of one loaded effect. */
public class ParticleEffectPool {
	public static class PooledEffect extends ParticleEffect {
		PooledEffect(ParticleEffect effect) {
			super(effect);
		}
	}

	private final ParticleEffect effect;

	public ParticleEffectPool(ParticleEffect effect, int initialCapacity, int max) {
		this.effect = effect;
	}

	public PooledEffect obtain() {
		// Always a new copy here; libGDX reuses freed effects.
		PooledEffect pooled = new PooledEffect(effect);
		pooled.start();
		return pooled;
	}

	public void clear() {
	}
}
