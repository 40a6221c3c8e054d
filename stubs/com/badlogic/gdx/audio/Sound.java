package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.Disposable;

/** Stand-in for libGDX: a short sound; play returns the id of the playing instance. */
public interface Sound extends Disposable {
	long play();

	void setPriority(long soundId, int priority);
}
