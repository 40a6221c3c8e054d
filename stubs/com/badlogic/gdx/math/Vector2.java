package com.badlogic.gdx.math;

/** Stand-in for libGDX: a 2D point. */
public class Vector2 {
	public float x, y;

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
