package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;

/** Stand-in for libGDX: internal files are the app's assets, absolute ones the file system. */
public interface Files {
	FileHandle internal(String path);

	FileHandle absolute(String path);
}
