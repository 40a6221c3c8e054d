package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.audio.Sound;

/** Stand-in for libGDX: a sound that counts its plays and makes no sound. */
public class AndroidSound implements Sound {
	private long plays;

	public long play() {
		// Returns the play count, whereas libGDX returns a sound id.
		return ++plays;
	}

	public long getPlays() {
		return plays;
	}

	public void setPriority(long soundId, int priority) {
	}

	public void dispose() {
	}
}
