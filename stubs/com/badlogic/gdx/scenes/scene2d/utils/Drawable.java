package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/** Stand-in for libGDX: something drawn in a rectangle, with the smallest size it wants. */
public interface Drawable {
	void draw(SpriteBatch batch, float x, float y, float width, float height);

	float getMinWidth();

	void setMinWidth(float minWidth);

	float getMinHeight();

	void setMinHeight(float minHeight);
}
