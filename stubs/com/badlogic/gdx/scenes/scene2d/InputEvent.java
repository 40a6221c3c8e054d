package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX: a touch on the stage, in stage coordinates. */
public class InputEvent extends Event {
	/**
	 * libGDX also has enter, exit, scrolled, mouseMoved and key types.
	 */
	public enum Type {
		touchDown, touchUp, touchDragged
	}

	Type type;
	float stageX, stageY;
	int pointer, button;

	public Type getType() {
		return type;
	}

	public float getStageX() {
		return stageX;
	}

	public float getStageY() {
		return stageY;
	}
}
