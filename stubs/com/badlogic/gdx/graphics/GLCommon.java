package com.badlogic.gdx.graphics;

/** Stand-in for libGDX: the GL calls the game makes; nothing is drawn. */
public interface GLCommon {
	int GL_COLOR_BUFFER_BIT = 0x4000;

	void glClear(int mask);
}
