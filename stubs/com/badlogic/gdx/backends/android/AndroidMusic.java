package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Music;

/** Stand-in for libGDX: a music track that keeps its state and makes no sound. */
public class AndroidMusic implements Music {
	private boolean playing, looping;
	private float volume = 1;

	public void play() {
		playing = true;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void dispose() {
		playing = false;
	}
}
