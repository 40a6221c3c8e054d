/*
 * Image that pulses in size, changing its scale by 0.01 per frame between about 0.7 and 1, around
 * the centre of a 90 by 102 area set as its origin.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galdalia.xiyou.extend.TextureEx;

public class Gift extends Image {

	private float scale = 1;
	private boolean scaleAdd = false;
	public Gift(TextureEx tex) {
		super(tex);
		setOrigin(90 / 2f, 102 / 2f);
	}
	
	@Override
	public void act(float delta) {
		
		if (scaleAdd) {
			scale += 0.01f;
		}else {
			scale -= 0.01f;
		}
		
		if (scale<0.7f) {
			scaleAdd = true;
		}else if(scale>1){
			scaleAdd = false;
		}
		
		setScale(scale);
		
	}

}
