package com.badlogic.gdx.graphics;

/** Stand-in for libGDX: OpenGL ES 1.0. */
public interface GL10 extends GLCommon {
}
