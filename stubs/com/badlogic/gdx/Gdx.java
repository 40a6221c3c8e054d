package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GLCommon;

/** Stand-in for libGDX (draws nothing): the globals the backend sets in initialize. */
public class Gdx {
	public static Application app;
	public static Graphics graphics;
	public static Input input;
	public static Files files;
	public static GLCommon gl;
}
