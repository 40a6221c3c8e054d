/*
 * Runs a bonus gold pickup that starts when a caller sets the product flag. The screen first
 * flashes white four times, then a 150x150 gold enters from the right at 1.2 times the map speed,
 * bobbing between y 140 and 180. If the hero's rectangle overlaps it, bigCount grows by 5 and five
 * coin particles burst at its world position. It disappears once it passes x -150 or when a
 * transition begins.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.view.GameScreen;

public class BigGold extends Actor {

	private GameScreen screen;
	private Texture flashTexture, bigGoldTexture;
	private Rectangle rect;
	private float x, y, speed, alpha;
	private boolean isUp;
	private boolean isProduct, isExist, isShake;
	private int shakeCount;
	private int bigCount;
	private float worldX;
	public BigGold(GameScreen screen) {
		this.screen = screen;
		// A full-screen white image for the flash; the pixmap is disposed once the texture is
		// created from it.
		Pixmap pixmap = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
		pixmap.setColor(1, 1, 1, 1);
		pixmap.fill();
		flashTexture = new Texture(pixmap);
		pixmap.dispose();

		bigGoldTexture = screen.getTexture("item/bigGold.bin");

		rect = new Rectangle();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isShake) {
			batch.setColor(1, 1, 1, alpha);
			batch.draw(flashTexture, 0, 0);
		}
		if (isExist) {
			batch.setColor(Color.WHITE);
			batch.draw(bigGoldTexture, x, y, 150, 150);
		}
	}

	@Override
	public void act(float delta) {
		// The flag is consumed here, so one setProduct(true) call starts exactly one
		// flash-then-spawn sequence and hides any gold still on screen.
		if (isProduct) {
			isShake = true;
			isExist = false;
			isProduct = false;
		}
		if (isShake) {
			// Alpha rises by 0.15 per frame until it passes 0.6, then drops to 0 for the next
			// flash; shakeCount above 3 means four flashes have played.
			alpha += 0.15f;
			if (alpha > 0.6f) {
				alpha = 0;
				shakeCount++;
				if (shakeCount > 3) {
					shakeCount = 0;
					isShake = false;

					isExist = true;
					// Spawns just beyond the right edge of the 960-wide screen.
					x = 1060;
					y = 160;
					// Speed is sampled once at spawn, so later map speed changes do not affect
					// this gold.
					speed = screen.map.getSpeed() * 1.2f;
				}
			}
		}
		if (isExist) {
			x -= speed;

			if (isUp) {
				y += 1;
				if (y > 180)
					isUp = false;
			} else {
				y -= 1;
				if (y < 140)
					isUp = true;
			}

			rect.set(x, y, 150, 150);
			if (screen.hero.getHeroRect().overlaps(rect)) {
				 bigCount+=5;
				// Converts the screen x to a world x: the camera's center x minus half the 960
				// screen width.
				worldX = x + screen.movingStage.getCamera().position.x - 480;
				// Four particles sit 40 units diagonally from the gold's center (x + 75, y + 75),
				// and one sits at the center itself.
				screen.collisionParticle.addParticleEffect(CollisionParticle.Type.COIN, worldX + (75 +  40), y + 75 + 40);
				screen.collisionParticle.addParticleEffect(CollisionParticle.Type.COIN, worldX + (75 + -40), y + 75 + 40);
				screen.collisionParticle.addParticleEffect(CollisionParticle.Type.COIN, worldX + (75 + -40), y + 75 - 40);
				screen.collisionParticle.addParticleEffect(CollisionParticle.Type.COIN, worldX + (75 +  40), y + 75 - 40);
				screen.collisionParticle.addParticleEffect(CollisionParticle.Type.COIN, worldX + (75 +  0), y + 75 + 0);
				// Moving the gold to -200 stops it from colliding again and lets the x < -150
				// check below remove it in the same frame.
				x = -200;
				rect.set(x, y, 150, 150);
			}
			if(Data.guodu){
				x = -200;
				rect.set(x, y, 150, 150);
			}
			if (x < -150) {
				isExist = false;
			}
		}
	}

	public boolean isProduct() {
		return isProduct;
	}

	public void setProduct(boolean isProduct) {
		this.isProduct = isProduct;
	}

	public boolean isExist() {
		return isExist;
	}

	public void setExist(boolean isExit) {
		this.isExist = isExit;
	}

	public int getBigCount() {
		return bigCount;
	}

	public void setBigCount(int bigCount) {
		this.bigCount = bigCount;
	}

}
