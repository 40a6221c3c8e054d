/*
 * Builds a renderer from a .tmx file. load ignores the parameter, whose base directory and block
 * sizes libGDX uses.
 */
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;

/** Stand-in for libGDX: loads a ".tmx" map for a renderer that draws nothing, so no tiles are read. */
public class TileMapRendererLoader extends AssetLoader<TileMapRenderer, TileMapRendererLoader.TileMapParameter> {
	public static class TileMapParameter extends AssetLoaderParameters<TileMapRenderer> {
		public final String baseDir;
		public final int tilesPerBlockX, tilesPerBlockY;

		public TileMapParameter(String baseDir, int tilesPerBlockX, int tilesPerBlockY) {
			this.baseDir = baseDir;
			this.tilesPerBlockX = tilesPerBlockX;
			this.tilesPerBlockY = tilesPerBlockY;
		}
	}

	public TileMapRendererLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	public TileMapRenderer load(AssetManager manager, String fileName, FileHandle file, TileMapParameter parameter) {
		return new TileMapRenderer(TiledLoader.createMap(file));
	}
}
