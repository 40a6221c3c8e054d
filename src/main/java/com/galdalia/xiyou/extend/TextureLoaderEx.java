/*
 * Loads an image file into a TextureEx, a texture built from a Pixmap of the file's contents. It
 * then applies the min and mag filters from the load parameter when one is given.
 */
package com.galdalia.xiyou.extend;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Loads a ".bin" texture, which is a plain image file, into a TextureEx with the parameter's
 * filters.
 */
public class TextureLoaderEx extends AssetLoader<TextureEx, TextureLoaderEx.TextureParameterEx> {

	/**
	 * Both filters default to Nearest, so a caller that wants smoothing must set them before
	 * queuing the asset.
	 */
	public static class TextureParameterEx extends AssetLoaderParameters<TextureEx> {
		public TextureFilter minFilter = TextureFilter.Nearest;
		public TextureFilter magFilter = TextureFilter.Nearest;
	}

	public TextureLoaderEx(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public TextureEx load(AssetManager manager, String fileName, FileHandle file, TextureParameterEx parameter) {
		// A file that Pixmap cannot decode throws here, out of load.
		TextureEx texture = new TextureEx(new Pixmap(file));
		// With a null parameter the texture keeps the filters TextureEx sets when it is built.
		if (parameter != null) {
			texture.setFilter(parameter.minFilter, parameter.magFilter);
		}
		return texture;
	}
}
