package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for libGDX: reads a TexturePacker ".pack" file: a page image name, then regions, each a
 * name followed by indented "key: value" lines (xy, size, index). Page images are read for their
 * size.
 */
public class TextureAtlas {
	public static class AtlasRegion extends TextureRegion {
		public String name;
		public int index = -1;

		AtlasRegion(Texture texture, int x, int y, int width, int height) {
			super(texture, x, y, width, height);
		}
	}

	private final List<AtlasRegion> regions = new ArrayList<AtlasRegion>();

	public TextureAtlas(FileHandle packFile) {
		Texture page = null;
		String name = null;
		int[] xy = null, size = null;
		int index = -1;
		for (String raw : (packFile.readString() + "\n\n").split("\r?\n", -1)) {
			String line = raw.trim();
			boolean indented = raw.startsWith(" ") || raw.startsWith("\t");
			if (name != null && !indented) {
				AtlasRegion region = new AtlasRegion(page, xy[0], xy[1], size[0], size[1]);
				region.name = name;
				region.index = index;
				regions.add(region);
				name = null;
				index = -1;
			}
			if (line.isEmpty()) {
				page = null;
			} else if (page == null) {
				page = new Texture(packFile.parent().child(line));
			} else if (!indented && line.indexOf(':') < 0) {
				name = line;
			} else if (name != null) {
				// Only xy, size and index are read; libGDX also applies rotate, orig and offset.
				String key = line.substring(0, line.indexOf(':')).trim();
				String[] values = line.substring(line.indexOf(':') + 1).split(",");
				if (key.equals("xy")) xy = ints(values);
				else if (key.equals("size")) size = ints(values);
				else if (key.equals("index")) index = Integer.parseInt(values[0].trim());
			}
		}
	}

	private static int[] ints(String[] values) {
		return new int[] { Integer.parseInt(values[0].trim()), Integer.parseInt(values[1].trim()) };
	}

	public AtlasRegion findRegion(String name) {
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) return region;
		return null;
	}

	/** All regions of that name, in the order of their index. */
	public Array<AtlasRegion> findRegions(String name) {
		List<AtlasRegion> found = new ArrayList<AtlasRegion>();
		for (AtlasRegion region : regions)
			if (region.name.equals(name)) found.add(region);
		Collections.sort(found, new Comparator<AtlasRegion>() {
			public int compare(AtlasRegion a, AtlasRegion b) {
				return a.index - b.index;
			}
		});
		Array<AtlasRegion> result = new Array<AtlasRegion>();
		for (AtlasRegion region : found)
			result.add(region);
		return result;
	}

	public void dispose() {
	}
}
