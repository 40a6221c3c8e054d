package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Stand-in for libGDX: a touchable button showing its up image (the down one is not drawn), sized to it. */
public class ImageButton extends Table {
	private final Drawable up;

	public ImageButton(Drawable up) {
		this(up, null);
	}

	public ImageButton(Drawable up, Drawable down) {
		this.up = up;
		setTouchable(Touchable.enabled);
		setSize(getPrefWidth(), getPrefHeight());
	}

	public float getPrefWidth() {
		return Math.max(super.getPrefWidth(), up.getMinWidth());
	}

	public float getPrefHeight() {
		return Math.max(super.getPrefHeight(), up.getMinHeight());
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		up.draw(batch, getX(), getY(), getWidth(), getHeight());
		super.draw(batch, parentAlpha);
	}
}
