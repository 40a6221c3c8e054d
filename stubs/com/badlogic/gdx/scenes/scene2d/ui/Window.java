package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/** Stand-in for libGDX: a touchable table with a background, used here for dialogs. */
public class Window extends Table {
	public static class WindowStyle {
		public BitmapFont titleFont;
		public Color titleFontColor;
		public Drawable background;

		public WindowStyle(BitmapFont titleFont, Color titleFontColor, Drawable background) {
			this.titleFont = titleFont;
			this.titleFontColor = titleFontColor;
			this.background = background;
		}
	}

	/**
	 * The title is neither kept nor drawn, and the window cannot be dragged by the user, unlike
	 * libGDX.
	 */
	public Window(String title, WindowStyle style) {
		setBackground(style.background);
		setTouchable(Touchable.enabled);
	}
}
