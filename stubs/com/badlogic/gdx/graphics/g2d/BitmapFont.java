package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for libGDX: a bitmap font that measures text and draws nothing. Its metrics come from
 * an AngelCode BMFont text file; a character the font lacks is measured as one em (the font's
 * size), as wide as a CJK glyph.
 */
public class BitmapFont {
	public static class TextBounds {
		public float width, height;
	}

	public static class BitmapFontData {
		protected float size, lineHeight, capHeight;
		protected final Map<Integer, Float> advances = new HashMap<Integer, Float>();
		public String imagePath;

		protected BitmapFontData(float size) {
			this.size = size;
			lineHeight = size * 1.2f;
			capHeight = size * 0.7f;
		}

		/** Reads the "info size", "common lineHeight base", "page file" and "char xadvance" entries. */
		public BitmapFontData(FileHandle fontFile, boolean flip) {
			for (String line : fontFile.readString().split("\r?\n")) {
				Map<String, String> entries = new HashMap<String, String>();
				for (String pair : line.trim().split("\\s+(?=\\w+=)")) {
					int eq = pair.indexOf('=');
					if (eq > 0) entries.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", "").trim());
				}
				if (line.startsWith("info ")) size = Math.abs(Float.parseFloat(entries.get("size")));
				else if (line.startsWith("common ")) {
					lineHeight = Float.parseFloat(entries.get("lineHeight"));
					// The "base" entry is taken as the cap height; libGDX measures cap height from
					// the glyphs of capital letters, so heights can differ.
					capHeight = Float.parseFloat(entries.get("base"));
				} else if (line.startsWith("page ")) {
					imagePath = fontFile.parent().child(entries.get("file")).path();
				} else if (line.startsWith("char ")) {
					advances.put(Integer.valueOf(entries.get("id")), Float.valueOf(entries.get("xadvance")));
				}
			}
		}

		float advance(int c) {
			Float advance = advances.get(c);
			return advance != null ? advance : c == '\r' ? 0 : size;
		}
	}

	private final BitmapFontData data;
	private float scaleX = 1, scaleY = 1;

	/** The built-in font, 15 pixels high. */
	public BitmapFont() {
		// No font file is read here, unlike libGDX, which loads its built-in font from bundled
		// files.
		this(new BitmapFontData(15), null, false);
	}

	/**
	 * The region and the integer flag are ignored here; libGDX draws the glyphs from that region.
	 */
	public BitmapFont(BitmapFontData data, TextureRegion region, boolean integer) {
		this.data = data;
	}

	public TextBounds getBounds(CharSequence str) {
		TextBounds bounds = new TextBounds();
		for (int i = 0; i < str.length(); i++)
			bounds.width += data.advance(str.charAt(i)) * scaleX;
		bounds.height = data.capHeight * scaleY;
		return bounds;
	}

	public TextBounds getMultiLineBounds(CharSequence str) {
		String[] lines = str.toString().split("\n", -1);
		TextBounds bounds = new TextBounds();
		for (String line : lines)
			bounds.width = Math.max(bounds.width, getBounds(line).width);
		bounds.height = (data.capHeight + (lines.length - 1) * data.lineHeight) * scaleY;
		return bounds;
	}

	public TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y) {
		return getBounds(str);
	}

	public TextBounds drawMultiLine(SpriteBatch batch, CharSequence str, float x, float y) {
		return getMultiLineBounds(str);
	}

	/**
	 * The colour is ignored here, unlike libGDX, which keeps it as the tint for text drawn
	 * afterwards.
	 */
	public void setColor(Color color) {
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void dispose() {
	}
}
