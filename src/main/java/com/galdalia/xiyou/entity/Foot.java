/*
 * An Image that shows a footprint texture at the given bounds, rotated by degrees about its own
 * centre. setTexture swaps in a new picture by wrapping it in a fresh drawable.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Foot extends Image{

	public Foot(Texture texture, float x, float y, float width, float height, float degrees) {
		super(texture);
		setBounds(x,y,width,height);
		setOrigin(width/2, height/2);
		setRotation(degrees);
	}
	
	/**
	 * 更换脚印的图片
	 */
	public void setTexture(Texture texture){
		this.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
	}
}
