package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for libGDX: records the keys held on the input view and queues its touches; the queue
 * goes to the input processor at the start of the next frame, in screen pixels.
 */
class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
	private static final int DOWN = 0, UP = 1, DRAGGED = 2;
	private final Set<Integer> keys = new HashSet<Integer>();
	private final List<int[]> touches = new ArrayList<int[]>();
	private InputProcessor processor;

	AndroidInput(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
	}

	public boolean onTouch(View v, MotionEvent e) {
		int index = e.getActionIndex();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			queue(DOWN, e, index);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			queue(UP, e, index);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < e.getPointerCount(); i++)
				queue(DRAGGED, e, i);
			break;
		}
		return true;
	}

	private void queue(int type, MotionEvent e, int index) {
		touches.add(new int[] { type, (int) e.getX(index), (int) e.getY(index), e.getPointerId(index) });
	}

	/** BACK is left to the activity as well, as libGDX does unless it catches the key. */
	public boolean onKey(View v, int keyCode, KeyEvent e) {
		if (e.getAction() == KeyEvent.ACTION_DOWN) keys.add(keyCode);
		else if (e.getAction() == KeyEvent.ACTION_UP) keys.remove(keyCode);
		return keyCode != KeyEvent.KEYCODE_BACK;
	}

	void processEvents() {
		int[][] events = touches.toArray(new int[0][]);
		touches.clear();
		for (int[] t : events) {
			if (processor == null) continue;
			if (t[0] == DOWN) processor.touchDown(t[1], t[2], t[3], 0);
			else if (t[0] == UP) processor.touchUp(t[1], t[2], t[3], 0);
			else processor.touchDragged(t[1], t[2], t[3]);
		}
	}

	public boolean isKeyPressed(int key) {
		return keys.contains(key);
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}
}
