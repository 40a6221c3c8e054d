package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;

/** Stand-in for libGDX: a text in a font and colour; it starts at the size of its text. */
public class Label extends Actor implements Layout {
	public static class LabelStyle {
		public BitmapFont font;
		public Color fontColor;

		public LabelStyle(BitmapFont font, Color fontColor) {
			this.font = font;
			this.fontColor = fontColor;
		}
	}

	private final LabelStyle style;
	private CharSequence text;
	private float fontScaleX = 1, fontScaleY = 1;
	private TextBounds bounds;

	public Label(CharSequence text, LabelStyle style) {
		this.style = style;
		setText(text);
		setSize(getPrefWidth(), getPrefHeight());
	}

	public void setText(CharSequence text) {
		this.text = text;
		computeBounds();
	}

	public CharSequence getText() {
		return text;
	}

	/** Measures the text at this label's font scale. */
	private void computeBounds() {
		BitmapFont font = style.font;
		float scaleX = font.getScaleX(), scaleY = font.getScaleY();
		font.setScale(fontScaleX, fontScaleY);
		bounds = font.getMultiLineBounds(text);
		font.setScale(scaleX, scaleY);
	}

	public TextBounds getTextBounds() {
		return bounds;
	}

	public void setFontScale(float fontScale) {
		setFontScale(fontScale, fontScale);
	}

	public void setFontScale(float fontScaleX, float fontScaleY) {
		this.fontScaleX = fontScaleX;
		this.fontScaleY = fontScaleY;
		computeBounds();
	}

	public float getPrefWidth() {
		return bounds.width;
	}

	public float getPrefHeight() {
		return bounds.height;
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
		// This draws in the font's current colour and scale, with no alignment. style.fontColor,
		// the label's font scale and parentAlpha all go unused, while libGDX applies them.
		style.font.drawMultiLine(batch, text, getX(), getY() + getHeight());
	}
}
