package com.badlogic.gdx.math;

/** Stand-in for libGDX: a 3D point. */
public class Vector3 {
	public float x, y, z;

	public Vector3() {
	}

	public Vector3(Vector3 v) {
		set(v.x, v.y, v.z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}
