package com.badlogic.gdx.graphics.g2d.tiled;

import java.util.ArrayList;

/** Stand-in for libGDX's old tiled API: a map's size in tiles, its tile layers and object groups. */
public class TiledMap {
	public int width, height, tileWidth, tileHeight;
	public final ArrayList<TiledLayer> layers = new ArrayList<TiledLayer>();
	public final ArrayList<TiledObjectGroup> objectGroups = new ArrayList<TiledObjectGroup>();
}
