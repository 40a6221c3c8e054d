package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;

/** Stand-in for libGDX's old tiled API: a named layer of objects. */
public class TiledObjectGroup {
	public String name;
	public final ArrayList<TiledObject> objects = new ArrayList<TiledObject>();
}
