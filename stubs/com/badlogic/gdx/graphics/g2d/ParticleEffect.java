package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Stand-in for libGDX: a particle effect that draws nothing and keeps time. From the ".p" file it
 * reads each emitter's "- Duration -" (lowMin, in milliseconds), "continuous" option and
 * "- Image Path -", whose image must be in the images directory. It is complete once the longest
 * emitter's duration has passed, unless an emitter is continuous.
 */
public class ParticleEffect {
	private float duration;
	private boolean continuous;
	private float elapsed;

	public ParticleEffect() {
	}

	public ParticleEffect(ParticleEffect effect) {
		duration = effect.duration;
		continuous = effect.continuous;
	}

	public void load(FileHandle effectFile, FileHandle imagesDir) {
		String[] lines = effectFile.readString().split("\r?\n");
		boolean emitters = false;
		for (int i = 0; i < lines.length - 1; i++) {
			String line = lines[i].trim(), next = lines[i + 1].trim();
			if (line.equals("- Duration -") && next.startsWith("lowMin:")) {
				duration = Math.max(duration, Float.parseFloat(next.substring(7).trim()));
				emitters = true;
			} else if (line.equals("continuous: true")) {
				continuous = true;
			} else if (line.equals("- Image Path -")) {
				new Texture(imagesDir.child(new FileHandle(next, null).name()));
			}
		}
		if (!emitters) throw new GdxRuntimeException("Error loading effect: " + effectFile);
	}

	public void start() {
		elapsed = 0;
	}

	public void setPosition(float x, float y) {
	}

	public void draw(SpriteBatch batch, float delta) {
		elapsed += delta * 1000;
	}

	public boolean isComplete() {
		// libGDX also waits for live particles to die; here only elapsed time counts.
		return !continuous && elapsed >= duration;
	}

	public void dispose() {
	}
}
