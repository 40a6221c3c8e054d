package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for libGDX: a path in the app's assets, or on the file system when assets is null. */
public class FileHandle {
	private final String path;
	private final AssetManager assets;

	/**
	 * libGDX builds a FileHandle from a path and a FileType, not from an Android AssetManager;
	 * here a null manager means the plain file system.
	 */
	public FileHandle(String path, AssetManager assets) {
		this.path = path.replace('\\', '/');
		this.assets = assets;
	}

	public String path() {
		return path;
	}

	public String name() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public FileHandle parent() {
		int slash = path.lastIndexOf('/');
		return new FileHandle(slash < 0 ? "" : path.substring(0, slash), assets);
	}

	public FileHandle child(String name) {
		return new FileHandle(path.isEmpty() || path.endsWith("/") ? path + name : path + "/" + name, assets);
	}

	public InputStream read() {
		try {
			return assets != null ? assets.open(path) : new FileInputStream(path);
		} catch (IOException e) {
			throw new GdxRuntimeException("File not found: " + path, e);
		}
	}

	public boolean exists() {
		try {
			read().close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public byte[] readBytes() {
		InputStream in = read();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new GdxRuntimeException("Error reading file: " + path, e);
		}
	}

	public String readString() {
		// The bytes are always decoded as UTF-8, whereas libGDX's readString() uses the platform's
		// default charset.
		return new String(readBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	public String toString() {
		return path;
	}
}
