package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.graphics.OrthographicCamera;

/** Stand-in for libGDX's old tiled API: renders a map; it draws nothing. */
public class TileMapRenderer {
	private final TiledMap map;

	public TileMapRenderer(TiledMap map) {
		this.map = map;
	}

	public TiledMap getMap() {
		return map;
	}

	/** The map's width in pixels. */
	public int getMapWidthUnits() {
		return map.width * map.tileWidth;
	}

	public void render(OrthographicCamera camera) {
	}
}
