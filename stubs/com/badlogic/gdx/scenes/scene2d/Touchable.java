package com.badlogic.gdx.scenes.scene2d;

/** Stand-in for libGDX: whether touches hit an actor, only its children, or neither. */
public enum Touchable {
	enabled, disabled, childrenOnly
}
