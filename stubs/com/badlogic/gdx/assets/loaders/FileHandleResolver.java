package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

/** Stand-in for libGDX: finds the file for an asset's name. */
public interface FileHandleResolver {
	FileHandle resolve(String fileName);
}
