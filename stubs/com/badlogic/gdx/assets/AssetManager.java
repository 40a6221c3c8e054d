/*
 * Keeps loaders by type and loaded assets by name. Unlike libGDX, update() runs each loader on the
 * calling thread and keeps no reference counts.
 */
package com.badlogic.gdx.assets;

import com.badlogic.gdx.assets.loaders.AssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TileMapRendererLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidMusic;
import com.badlogic.gdx.backends.android.AndroidSound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for libGDX: loads queued assets by name through the loader for their type, one asset
 * each time update() is called. A name queued or loaded twice is loaded once.
 */
public class AssetManager {
	private static class Task {
		String fileName;
		Class<?> type;
		AssetLoaderParameters<?> parameter;
	}

	private final Map<Class<?>, AssetLoader<?, ?>> loaders = new HashMap<Class<?>, AssetLoader<?, ?>>();
	private final Map<String, Object> assets = new LinkedHashMap<String, Object>();
	private final List<Task> queue = new ArrayList<Task>();
	private int loaded, toLoad;

	public AssetManager() {
		FileHandleResolver resolver = new InternalFileHandleResolver();
		setLoader(BitmapFont.class, new BitmapFontLoader(resolver));
		setLoader(TileMapRenderer.class, new TileMapRendererLoader(resolver));
		setLoader(TextureAtlas.class, new AssetLoader<TextureAtlas, AssetLoaderParameters<TextureAtlas>>(resolver) {
			public TextureAtlas load(AssetManager manager, String fileName, FileHandle file,
					AssetLoaderParameters<TextureAtlas> parameter) {
				return new TextureAtlas(file);
			}
		});
		setLoader(Music.class, new AssetLoader<Music, AssetLoaderParameters<Music>>(resolver) {
			public Music load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Music> parameter) {
				checkExists(file);
				return new AndroidMusic();
			}
		});
		setLoader(Sound.class, new AssetLoader<Sound, AssetLoaderParameters<Sound>>(resolver) {
			public Sound load(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<Sound> parameter) {
				checkExists(file);
				return new AndroidSound();
			}
		});
	}

	/** Audio is not decoded, so its file is only looked for. */
	private static void checkExists(FileHandle file) {
		if (!file.exists()) throw new GdxRuntimeException("File not found: " + file);
	}

	public <T, P extends AssetLoaderParameters<T>> void setLoader(Class<T> type, AssetLoader<T, P> loader) {
		loaders.put(type, loader);
	}

	public <T> void load(String fileName, Class<T> type) {
		load(fileName, type, null);
	}

	public <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameter) {
		// A name already loaded or queued returns here whatever its type, where libGDX counts
		// another reference or throws on a different type.
		if (assets.containsKey(fileName)) return;
		for (Task task : queue)
			if (task.fileName.equals(fileName)) return;
		Task task = new Task();
		task.fileName = fileName;
		task.type = type;
		task.parameter = parameter;
		queue.add(task);
		toLoad++;
	}

	/** Loads the next queued asset; true once nothing is left to load. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public boolean update() {
		if (!queue.isEmpty()) {
			Task task = queue.remove(0);
			AssetLoader loader = loaders.get(task.type);
			if (loader == null) throw new GdxRuntimeException("No loader for type: " + task.type.getSimpleName());
			try {
				assets.put(task.fileName, loader.load(this, task.fileName, loader.resolve(task.fileName), task.parameter));
			} catch (RuntimeException e) {
				throw new GdxRuntimeException("Couldn't load file: " + task.fileName, e);
			}
			loaded++;
		}
		if (!queue.isEmpty()) return false;
		loaded = toLoad = 0;
		return true;
	}

	public void finishLoading() {
		while (!update())
			;
	}

	/** The share of the assets queued since the queue was last empty that are loaded, from 0 to 1. */
	public float getProgress() {
		return toLoad == 0 ? 1 : Math.min(1, loaded / (float) toLoad);
	}

	public boolean isLoaded(String fileName) {
		return assets.containsKey(fileName);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(String fileName) {
		if (!assets.containsKey(fileName)) throw new GdxRuntimeException("Asset not loaded: " + fileName);
		return (T) assets.get(fileName);
	}

	public <T> T get(String fileName, Class<T> type) {
		// The type is ignored here, while libGDX looks the asset up by type as well and throws
		// when the name was loaded as another type.
		return this.<T>get(fileName);
	}

	/** Unloads every asset, disposing those that hold resources, and empties the queue. */
	public void clear() {
		queue.clear();
		loaded = toLoad = 0;
		for (Object asset : assets.values())
			if (asset instanceof Disposable) ((Disposable) asset).dispose();
		assets.clear();
	}

	public void dispose() {
		clear();
	}
}
