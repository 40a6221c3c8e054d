package com.badlogic.gdx.utils;

import java.util.ArrayList;

/** Stand-in for libGDX: an ordered list whose size is a field. */
public class Array<T> extends ArrayList<T> {
	/**
	 * Only add updates this; other list changes leave it stale, unlike libGDX.
	 */
	public int size;

	public boolean add(T value) {
		super.add(value);
		size = super.size();
		return true;
	}
}
