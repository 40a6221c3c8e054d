package com.badlogic.gdx.audio;

import com.badlogic.gdx.utils.Disposable;

/** Stand-in for libGDX: a streamed music track. */
public interface Music extends Disposable {
	void play();

	void stop();

	boolean isPlaying();

	void setLooping(boolean looping);

	void setVolume(float volume);
}
