package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** Stand-in for libGDX: a rectangle of a texture, in texture coordinates (u, v) from 0 to 1. */
public class TextureRegion {
	private Texture texture;
	private float u, v, u2, v2;
	private int regionWidth, regionHeight;

	public TextureRegion() {
	}

	public TextureRegion(Texture texture) {
		this(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		setRegion(x / (float) texture.getWidth(), y / (float) texture.getHeight(),
				(x + width) / (float) texture.getWidth(), (y + height) / (float) texture.getHeight());
	}

	public void setRegion(float u, float v, float u2, float v2) {
		this.u = u;
		this.v = v;
		this.u2 = u2;
		this.v2 = v2;
		regionWidth = Math.round(Math.abs(u2 - u) * texture.getWidth());
		regionHeight = Math.round(Math.abs(v2 - v) * texture.getHeight());
	}

	public void flip(boolean x, boolean y) {
		if (x) setRegion(u2, v, u, v2);
		if (y) setRegion(u, v2, u2, v);
	}

	public Texture getTexture() {
		return texture;
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}

	/** Cuts the texture into tiles, row by row from the top left. */
	public static TextureRegion[][] split(Texture texture, int tileWidth, int tileHeight) {
		int rows = texture.getHeight() / tileHeight, cols = texture.getWidth() / tileWidth;
		TextureRegion[][] tiles = new TextureRegion[rows][cols];
		for (int row = 0; row < rows; row++)
			for (int col = 0; col < cols; col++)
				tiles[row][col] = new TextureRegion(texture, col * tileWidth, row * tileHeight, tileWidth, tileHeight);
		return tiles;
	}
}
