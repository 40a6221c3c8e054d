package com.badlogic.gdx.graphics;

/** Stand-in for libGDX: the source of a texture's pixels. */
public interface TextureData {
	int getWidth();

	int getHeight();
}
