package com.badlogic.gdx.backends.android;

/** Stand-in for libGDX: the backend's settings; nothing here draws, so GL 2.0 is only recorded. */
public class AndroidApplicationConfiguration {
	public boolean useGL20;
}
