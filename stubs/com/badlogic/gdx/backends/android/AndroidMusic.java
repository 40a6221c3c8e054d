package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;

/** Stand-in for libGDX: a music track that keeps whether it plays and makes no sound. */
public class AndroidMusic implements Music {
	private boolean playing;

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Ignored here, whereas libGDX loops the track.
	 */
	public void setLooping(boolean looping) {
	}

	public void setVolume(float volume) {
	}

	public void dispose() {
		playing = false;
	}
}
