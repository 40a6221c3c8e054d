package com.badlogic.gdx.graphics.g2d.tiled;

/** Stand-in for libGDX's old tiled API: tile ids as tiles[row][col], row 0 at the top; 0 is empty. */
public class TiledLayer {
	public String name;
	public int[][] tiles;
}
