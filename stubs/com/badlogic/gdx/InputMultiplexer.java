package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for libGDX: hands each touch to its processors in order until one handles it. */
public class InputMultiplexer implements InputProcessor {
	private final List<InputProcessor> processors = new ArrayList<InputProcessor>();

	public void addProcessor(InputProcessor processor) {
		processors.add(processor);
	}

	public void clear() {
		processors.clear();
	}

	// A handler may change the list, so each touch goes through a copy.
	private InputProcessor[] snapshot() {
		return processors.toArray(new InputProcessor[0]);
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		for (InputProcessor p : snapshot())
			if (p.touchDown(screenX, screenY, pointer, button)) return true;
		return false;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		for (InputProcessor p : snapshot())
			if (p.touchUp(screenX, screenY, pointer, button)) return true;
		return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		for (InputProcessor p : snapshot())
			if (p.touchDragged(screenX, screenY, pointer)) return true;
		return false;
	}
}
