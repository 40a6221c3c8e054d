package com.badlogic.gdx.assets;

/** Stand-in for libGDX: settings passed to the loader of one asset. */
public class AssetLoaderParameters<T> {
}
