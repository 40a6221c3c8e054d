package com.badlogic.gdx;

/** Stand-in for libGDX: the display size and the time of the last frame. */
public interface Graphics {
	float getDeltaTime();

	int getWidth();

	int getHeight();
}
