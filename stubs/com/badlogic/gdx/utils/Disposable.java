package com.badlogic.gdx.utils;

/** Stand-in for libGDX: something that holds resources until disposed. */
public interface Disposable {
	void dispose();
}
