package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.zip.Inflater;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for libGDX's old tiled API: reads a Tiled ".tmx" map. Layer data is base64, plain or
 * zlib-compressed.
 */
public class TiledLoader {
	public static TiledMap createMap(FileHandle file) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.read()).getDocumentElement();
			TiledMap map = new TiledMap();
			// Tilesets and the properties of the map, layers and objects are not read, so the map
			// holds only sizes, tile ids and object rectangles; libGDX's TiledMap also keeps tile
			// sets and properties.
			map.width = integer(root, "width");
			map.height = integer(root, "height");
			map.tileWidth = integer(root, "tilewidth");
			map.tileHeight = integer(root, "tileheight");
			NodeList layers = root.getElementsByTagName("layer");
			for (int i = 0; i < layers.getLength(); i++) {
				Element layer = (Element) layers.item(i);
				TiledLayer tiledLayer = new TiledLayer();
				tiledLayer.name = layer.getAttribute("name");
				tiledLayer.tiles = tiles((Element) layer.getElementsByTagName("data").item(0), map.width, map.height);
				map.layers.add(tiledLayer);
			}
			NodeList groups = root.getElementsByTagName("objectgroup");
			for (int i = 0; i < groups.getLength(); i++) {
				Element group = (Element) groups.item(i);
				TiledObjectGroup objectGroup = new TiledObjectGroup();
				objectGroup.name = group.getAttribute("name");
				NodeList objects = group.getElementsByTagName("object");
				for (int j = 0; j < objects.getLength(); j++) {
					Element object = (Element) objects.item(j);
					TiledObject tiledObject = new TiledObject();
					tiledObject.name = object.getAttribute("name");
					tiledObject.type = object.getAttribute("type");
					tiledObject.x = integer(object, "x");
					tiledObject.y = integer(object, "y");
					tiledObject.width = integer(object, "width");
					tiledObject.height = integer(object, "height");
					objectGroup.objects.add(tiledObject);
				}
				map.objectGroups.add(objectGroup);
			}
			return map;
		} catch (Exception e) {
			throw new GdxRuntimeException("Error parsing map: " + file, e);
		}
	}

	private static int integer(Element element, String name) {
		String value = element.getAttribute(name);
		return value.isEmpty() ? 0 : (int) Float.parseFloat(value);
	}

	private static int[][] tiles(Element data, int width, int height) throws Exception {
		int[] ids = new int[width * height];
		byte[] bytes = Base64.getMimeDecoder().decode(data.getTextContent().trim());
		// Only zlib is inflated; any other compression value, gzip included, is read as if
		// uncompressed, whereas libGDX's loader also handles gzip.
		if ("zlib".equals(data.getAttribute("compression"))) {
			Inflater inflater = new Inflater();
			inflater.setInput(bytes);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			while (!inflater.finished() && !inflater.needsInput())
				out.write(buffer, 0, inflater.inflate(buffer));
			bytes = out.toByteArray();
		}
		ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(ids);
		int[][] tiles = new int[height][width];
		for (int row = 0; row < height; row++)
			System.arraycopy(ids, row * width, tiles[row], 0, width);
		return tiles;
	}
}
