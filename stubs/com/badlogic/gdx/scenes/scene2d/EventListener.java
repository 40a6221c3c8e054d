package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX: gets the events fired at an actor; true means handled. */
public interface EventListener {
	boolean handle(Event event);
}
