package com.badlogic.gdx.backends.android;

import android.os.SystemClock;
import android.view.View;

import com.badlogic.gdx.Graphics;

/** Stand-in for libGDX: the size of the input view and the time between frames. */
class AndroidGraphics implements Graphics {
	private final View view;
	private long lastFrame = -1;
	private float delta;

	AndroidGraphics(View view) {
		this.view = view;
	}

	/** Measures the time since the previous frame; a frame after a pause starts from zero. */
	void frameStarted() {
		long now = SystemClock.uptimeMillis();
		delta = lastFrame < 0 ? 0 : (now - lastFrame) / 1000f;
		lastFrame = now;
	}

	public float getDeltaTime() {
		return delta;
	}

	public int getWidth() {
		return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeight() {
		return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
	}
}
