package com.badlogic.gdx.graphics;

/** Stand-in for libGDX: a camera without perspective. */
public class OrthographicCamera extends Camera {
	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
	}

	public void translate(float x, float y) {
		position.x += x;
		position.y += y;
	}
}
