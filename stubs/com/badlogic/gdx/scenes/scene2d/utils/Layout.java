package com.badlogic.gdx.scenes.scene2d.utils;

/** Stand-in for libGDX: an actor that knows the size it would like in a table. */
public interface Layout {
	float getPrefWidth();

	float getPrefHeight();
}
