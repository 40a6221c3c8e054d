package com.badlogic.gdx.math;

/** Stand-in for libGDX: an axis-aligned rectangle. */
public class Rectangle {
	public float x, y, width, height;

	public Rectangle set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}

	public boolean overlaps(Rectangle r) {
		return x < r.x + r.width && x + width > r.x && y < r.y + r.height && y + height > r.y;
	}
}
