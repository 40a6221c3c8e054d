package com.badlogic.gdx;

/** Stand-in for libGDX: the game's life cycle, called by the backend on the main looper. */
public interface ApplicationListener {
	void create();

	void resize(int width, int height);

	void render();

	void pause();

	void resume();

	void dispose();
}
