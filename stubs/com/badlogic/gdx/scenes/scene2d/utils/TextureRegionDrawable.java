package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Stand-in for libGDX: draws a texture region; its minimum size is the region's. */
public class TextureRegionDrawable implements Drawable {
	private TextureRegion region;
	private float minWidth, minHeight;

	public TextureRegionDrawable() {
	}

	public TextureRegionDrawable(TextureRegion region) {
		setRegion(region);
	}

	public void setRegion(TextureRegion region) {
		this.region = region;
		minWidth = region.getRegionWidth();
		minHeight = region.getRegionHeight();
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void draw(SpriteBatch batch, float x, float y, float width, float height) {
		batch.draw(region, x, y, width, height);
	}

	public float getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(float minWidth) {
		this.minWidth = minWidth;
	}

	public float getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(float minHeight) {
		this.minHeight = minHeight;
	}
}
