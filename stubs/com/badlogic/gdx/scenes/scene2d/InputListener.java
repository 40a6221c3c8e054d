package com.badlogic.gdx.scenes.scene2d;

/**
 * Stand-in for libGDX: turns input events into calls with coordinates local to the listener's
 * actor. A listener whose touchDown returns true gets that pointer's touchDragged and touchUp,
 * wherever they happen.
 */
public class InputListener implements EventListener {
	public boolean handle(Event e) {
		if (!(e instanceof InputEvent)) return false;
		InputEvent event = (InputEvent) e;
		float[] local = event.listenerActor.stageToLocalCoordinates(event.stageX, event.stageY);
		switch (event.type) {
		case touchDown:
			boolean handled = touchDown(event, local[0], local[1], event.pointer, event.button);
			if (handled) event.stage.addTouchFocus(this, event.listenerActor, event.target, event.pointer, event.button);
			return handled;
		case touchUp:
			touchUp(event, local[0], local[1], event.pointer, event.button);
			return true;
		default:
			touchDragged(event, local[0], local[1], event.pointer);
			return true;
		}
	}

	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return false;
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	}

	public void touchDragged(InputEvent event, float x, float y, int pointer) {
	}
}
