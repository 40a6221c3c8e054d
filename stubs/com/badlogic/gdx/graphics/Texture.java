package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

/** Stand-in for libGDX: a texture, sized from its pixmap or image file; nothing is uploaded. */
public class Texture {
	public enum TextureFilter {
		Nearest, Linear
	}

	private final int width, height;

	public Texture(Pixmap pixmap) {
		width = pixmap.getWidth();
		height = pixmap.getHeight();
	}

	public Texture(TextureData data) {
		width = data.getWidth();
		height = data.getHeight();
	}

	public Texture(FileHandle file) {
		this(new Pixmap(file));
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Nothing is drawn, so the filters change nothing. */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
	}

	/**
	 * Empty here; libGDX deletes the GL texture.
	 */
	public void dispose() {
	}
}
