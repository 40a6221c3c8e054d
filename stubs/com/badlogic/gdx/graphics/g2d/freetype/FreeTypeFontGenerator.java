package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Stand-in for libGDX's FreeType extension: no glyphs are rasterised and the font file is not
 * read. Generated data measures the requested characters as a sans font does: ASCII half an em
 * wide, every other character one em.
 */
public class FreeTypeFontGenerator {
	public static class FreeTypeBitmapFontData extends BitmapFontData {
		private final TextureRegion region;

		FreeTypeBitmapFontData(int size, String characters) {
			super(size);
			for (int i = 0; i < characters.length(); i++) {
				char c = characters.charAt(i);
				advances.put((int) c, c < 128 ? size / 2f : size);
			}
			region = new TextureRegion(new Texture(new Pixmap(size, size, Pixmap.Format.RGBA8888)));
		}

		public TextureRegion getTextureRegion() {
			return region;
		}
	}

	/** Printable ASCII, the default character set. */
	private static final String DEFAULT_CHARS;
	static {
		StringBuilder chars = new StringBuilder();
		for (char c = 32; c < 127; c++)
			chars.append(c);
		DEFAULT_CHARS = chars.toString();
	}

	public FreeTypeFontGenerator(FileHandle fontFile) {
	}

	public FreeTypeBitmapFontData generateData(int size) {
		return generateData(size, DEFAULT_CHARS, false);
	}

	public FreeTypeBitmapFontData generateData(int size, String characters, boolean flip) {
		return new FreeTypeBitmapFontData(size, characters);
	}
}
