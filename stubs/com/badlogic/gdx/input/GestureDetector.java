package com.badlogic.gdx.input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;

/**
 * Stand-in for libGDX: turns the first pointer's touches into gestures. A release within 20 pixels
 * of the touch-down is a tap; a drag beyond them pans, with the movement since the last drag.
 */
public class GestureDetector implements InputProcessor {
	public interface GestureListener {
		boolean touchDown(float x, float y, int pointer, int button);

		boolean tap(float x, float y, int count, int button);

		boolean longPress(float x, float y);

		boolean fling(float velocityX, float velocityY, int button);

		boolean pan(float x, float y, float deltaX, float deltaY);

		boolean zoom(float initialDistance, float distance);

		boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2);
	}

	private static final float TAP_SQUARE = 20;
	private final GestureListener listener;
	private boolean inTapSquare;
	private float startX, startY, lastX, lastY;

	public GestureDetector(GestureListener listener) {
		this.listener = listener;
	}

	/**
	 * Only touchDown, pan and tap reach the listener; longPress, fling, zoom and pinch are never
	 * called here, unlike libGDX, which detects them.
	 */
	public boolean touchDown(int x, int y, int pointer, int button) {
		if (pointer != 0) return false;
		startX = lastX = x;
		startY = lastY = y;
		inTapSquare = true;
		return listener.touchDown(x, y, pointer, button);
	}

	public boolean touchDragged(int x, int y, int pointer) {
		if (pointer != 0) return false;
		if (inTapSquare && (Math.abs(x - startX) > TAP_SQUARE || Math.abs(y - startY) > TAP_SQUARE))
			inTapSquare = false;
		if (inTapSquare) return false;
		boolean handled = listener.pan(x, y, x - lastX, y - lastY);
		lastX = x;
		lastY = y;
		return handled;
	}

	public boolean touchUp(int x, int y, int pointer, int button) {
		if (pointer != 0 || !inTapSquare) return false;
		inTapSquare = false;
		// The count is always 1, since taps in quick succession are not counted as libGDX does.
		return listener.tap(x, y, 1, button);
	}
}
