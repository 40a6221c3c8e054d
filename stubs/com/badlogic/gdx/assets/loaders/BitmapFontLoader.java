package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** Stand-in for libGDX: loads a BMFont ".fnt" file and its page image. */
public class BitmapFontLoader extends AssetLoader<BitmapFont, BitmapFontLoader.BitmapFontParameter> {
	/** The filters for the page texture; the field names are those of the game's libGDX. */
	public static class BitmapFontParameter extends AssetLoaderParameters<BitmapFont> {
		public TextureFilter minFitler = TextureFilter.Nearest;
		public TextureFilter maxFilter = TextureFilter.Nearest;
	}

	public BitmapFontLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	public BitmapFont load(AssetManager manager, String fileName, FileHandle file, BitmapFontParameter parameter) {
		BitmapFontData data = new BitmapFontData(file, false);
		// The page is made directly here, whereas libGDX loads it through the manager as a
		// dependency.
		Texture page = new Texture(resolve(data.imagePath));
		if (parameter != null) page.setFilter(parameter.minFitler, parameter.maxFilter);
		return new BitmapFont(data, new TextureRegion(page), true);
	}
}
