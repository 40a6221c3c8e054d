package com.badlogic.gdx;

/** Stand-in for libGDX: the running application. */
public interface Application {
	ApplicationListener getApplicationListener();

	void exit();
}
