package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

/** Stand-in for libGDX: a camera whose position is the centre of the view. */
public abstract class Camera {
	public final Vector3 position = new Vector3();
	public float viewportWidth, viewportHeight;

	/**
	 * Empty here, while libGDX's update recomputes the camera's matrices.
	 */
	public void update() {
	}
}
