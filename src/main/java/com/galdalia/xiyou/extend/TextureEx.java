/*
 * Subclasses the libGDX Texture, passing a Pixmap or TextureData straight to the matching
 * superclass constructor, with no added behavior.
 */
package com.galdalia.xiyou.extend;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public class TextureEx extends Texture{

	public TextureEx(Pixmap pixmap) {
		super(pixmap);
	}

	public TextureEx(TextureData data) {
		super(data);
	}
	
	

}
