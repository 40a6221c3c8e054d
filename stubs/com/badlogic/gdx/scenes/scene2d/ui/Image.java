package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/** Stand-in for libGDX: shows a drawable; it starts at the drawable's size. */
public class Image extends Actor implements Layout {
	private Drawable drawable;

	public Image() {
	}

	public Image(Texture texture) {
		this(new TextureRegion(texture));
	}

	public Image(TextureRegion region) {
		this(new TextureRegionDrawable(region));
	}

	public Image(Drawable drawable) {
		this.drawable = drawable;
		setSize(getPrefWidth(), getPrefHeight());
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public float getPrefWidth() {
		return drawable == null ? 0 : drawable.getMinWidth();
	}

	public float getPrefHeight() {
		return drawable == null ? 0 : drawable.getMinHeight();
	}

	/**
	 * This draws with the batch's current colour and ignores parentAlpha and the actor's colour.
	 * libGDX tints the image by both.
	 */
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (drawable != null) drawable.draw(batch, getX(), getY(), getWidth() * getScaleX(), getHeight() * getScaleY());
	}
}
