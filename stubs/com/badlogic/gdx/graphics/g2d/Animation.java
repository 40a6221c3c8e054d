package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

/** Stand-in for libGDX: key frames shown one after another, each for frameDuration seconds. */
public class Animation {
	public static final int NORMAL = 0;
	public static final int LOOP = 2;

	private final TextureRegion[] keyFrames;
	private final float frameDuration;
	private int playMode = NORMAL;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	public Animation(float frameDuration, Array<? extends TextureRegion> keyFrames) {
		this(frameDuration, keyFrames.toArray(new TextureRegion[0]));
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	public TextureRegion getKeyFrame(float stateTime) {
		int frame = (int) (stateTime / frameDuration);
		// Any play mode other than LOOP plays as NORMAL here; libGDX also has reversed, ping-pong
		// and random modes.
		return keyFrames[playMode == LOOP ? frame % keyFrames.length : Math.min(keyFrames.length - 1, frame)];
	}

	public TextureRegion getKeyFrame(float stateTime, boolean looping) {
		int mode = playMode;
		playMode = looping ? LOOP : NORMAL;
		TextureRegion frame = getKeyFrame(stateTime);
		playMode = mode;
		return frame;
	}

	public boolean isAnimationFinished(float stateTime) {
		return (int) (stateTime / frameDuration) > keyFrames.length - 1;
	}
}
