package com.badlogic.gdx.graphics;

/** Stand-in for libGDX: an RGBA colour with components from 0 to 1. */
public class Color {
	public static final Color WHITE = new Color(1, 1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0, 1);
	public static final Color RED = new Color(1, 0, 0, 1);
	public static final Color YELLOW = new Color(1, 1, 0, 1);
	public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f, 1);
	public static final Color ORANGE = new Color(1, 0.78f, 0, 1);

	public float r, g, b, a;

	public Color(float r, float g, float b, float a) {
		set(r, g, b, a);
	}

	public Color set(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		return this;
	}

	/** Reads "RRGGBB" or "RRGGBBAA". */
	public static Color valueOf(String hex) {
		int[] c = new int[4];
		c[3] = 255;
		// Fewer than six hex digits leave the missing components at 0 instead of failing as libGDX
		// does.
		for (int i = 0; i < hex.length() / 2 && i < 4; i++)
			c[i] = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		return new Color(c[0] / 255f, c[1] / 255f, c[2] / 255f, c[3] / 255f);
	}
}
