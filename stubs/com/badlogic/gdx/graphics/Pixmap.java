package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for libGDX: an image in memory. Only its size is kept; an image file is read as far as
 * its PNG header.
 */
public class Pixmap {
	public enum Format {
		RGBA4444, RGBA8888
	}

	private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;
	private final int width, height;

	public Pixmap(int width, int height, Format format) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Only PNG is accepted here; libGDX also decodes JPEG and BMP files.
	 */
	public Pixmap(FileHandle file) {
		InputStream in = file.read();
		try {
			DataInputStream data = new DataInputStream(in);
			// Signature, then the IHDR chunk's length and type, then width and height.
			if (data.readLong() != PNG_SIGNATURE) throw new IOException("not a PNG image");
			data.readLong();
			width = data.readInt();
			height = data.readInt();
			in.close();
		} catch (IOException e) {
			throw new GdxRuntimeException("Couldn't load file: " + file, e);
		}
	}

	public void setColor(float r, float g, float b, float a) {
	}

	public void fill() {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Only the size is kept, so there is nothing to free. */
	public void dispose() {
	}
}
