package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX: an event fired at a target actor and passed up through its parents. */
public class Event {
	Stage stage;
	Actor target, listenerActor;
	private boolean handled, stopped;

	public Stage getStage() {
		return stage;
	}

	/** The actor whose listener is being notified. */
	public Actor getListenerActor() {
		return listenerActor;
	}

	public void handle() {
		handled = true;
	}

	public boolean isHandled() {
		return handled;
	}

	public void stop() {
		stopped = true;
	}

	public boolean isStopped() {
		return stopped;
	}
}
