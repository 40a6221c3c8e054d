package com.badlogic.gdx.graphics.g2d.tiled;

/** Stand-in for libGDX's old tiled API: an object, in pixels with y down from the map's top. */
public class TiledObject {
	public String name, type;
	public int x, y, width, height;
}
