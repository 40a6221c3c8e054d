package com.badlogic.gdx;

/** Stand-in for libGDX: takes touches in screen coordinates (y down); true means handled. */
public interface InputProcessor {
	boolean touchDown(int screenX, int screenY, int pointer, int button);

	boolean touchUp(int screenX, int screenY, int pointer, int button);

	boolean touchDragged(int screenX, int screenY, int pointer);
}
