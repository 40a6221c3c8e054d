package com.badlogic.gdx;

/** Stand-in for libGDX: key state and the processor that gets touches. */
public interface Input {
	boolean isKeyPressed(int key);

	void setInputProcessor(InputProcessor processor);

	/** Key codes, equal to Android's. */
	class Keys {
		public static final int BACK = 4;
	}
}
