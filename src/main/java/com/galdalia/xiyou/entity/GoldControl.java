/*
 * Spawns, moves and collects coins for the game screen. Positions are queued with addGold, and
 * each act turns those whose screen x lies between -30 and 960 into live Gold objects. Live coins
 * drift toward the hero, are collected when they overlap the hero's rectangle, or are dropped once
 * they pass the left edge. Collecting a coin updates shared Data counters and may switch the
 * screen state. The xOnScreen field is scratch state shared by this actor and its coins.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

public class GoldControl extends Actor {

	private List<Vector2> goldVectorList = new LinkedList<Vector2>();// 待显示的金币坐标列表
	private List<Gold> goldList = new LinkedList<Gold>();// 金币对象列表
	private Gold gold;// 金币对象
	private GameScreen gameScreen;
	private float xOnScreen;// 当前屏幕上x坐标
	private TextureEx texture;
	private Vector2 goldVector;
	private Animation animation;

	public GoldControl(GameScreen screen) {
		this.gameScreen = screen;
		
		texture = screen.getTexture("item/gold.bin");
	}

	public void addGold(Vector2 vector2) {
		goldVectorList.add(vector2);
	}

	public void clearGold() {
		if (goldVectorList != null) {
			goldVectorList.clear();
		}
		if (goldList != null) {
			goldList.clear();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {

		for (int i = 0; i < goldList.size(); i++) {
			gold = goldList.get(i);
			gold.draw(batch);
		}

	}

	public void act(float delta) {
		// Walks backwards so that removing index i does not shift entries that have not yet been
		// visited.
		for (int i = goldVectorList.size() - 1; i >= 0; i--) {
			goldVector = goldVectorList.get(i);
			// 寻找要显示的金币
			xOnScreen = gameScreen.getXOnScreen(goldVector.x);
			// A queued position becomes a coin once its screen x enters (-30, 960); positions
			// outside that range stay queued for a later frame.
			if (xOnScreen > -30 + 0 && xOnScreen < 960) {
				goldVectorList.remove(i);
				goldList.add(new Gold(goldVector.x, goldVector.y));
			}
		}

		for (int i = goldList.size() - 1; i >= 0; i--) {
			gold = goldList.get(i);
			// A coin flagged during one frame's act is dropped on the next frame's pass.
			if (gold.isRemove()) {
				goldList.remove(i);
			} else {
				gold.act(delta);
			}
		}

	}

	/**
	 * Gold 类表示一个金币
	 * 
	 */
	class Gold {
		private float x, y;
		private Rectangle goldRect;
		private boolean isRemove;
		private float timer;

		public Gold(float x, float y) {
			isRemove = false;
			this.x = x;
			this.y = y;
			goldRect = new Rectangle();
		}

		public void draw(SpriteBatch batch) {
			batch.draw(texture, x, y);
		}

		public void act(float delta) {
			// Coins do not move in the PASS state but can still be collected.
			if (Data.gameState != Constant.PASS) {
				goldMove();
			}
			
			xOnScreen = gameScreen.getXOnScreen(x);
			// The 30 by 30 hit box is built from the screen x, not the stored x, so it can be
			// tested against the hero rectangle.
			goldRect.set(xOnScreen , y, 30, 30);
			if (gameScreen.hero.getHeroRect().overlaps(goldRect)) {
				GameSoundUtil.getInstance(gameScreen).playGold();
				gameScreen.collisionParticle.addParticleEffect(CollisionParticle.Type.COIN, x, y);
				Data.bxScore += 2;
				Data.collectCoinNum++;
				// Every 12th coin (12, 24, and so on) resets the combo timer and raises its count
				// by one.
				if ((Data.collectCoinNum%12)==0) {
					gameScreen.combo.setTimer(0);
					gameScreen.combo.setCount(gameScreen.combo.getCount()+1);
				}
				
				// Each coin adds 0.0005, so 2000 coins raise the ratio by 1. Once it is at least
				// 1, a coin collected outside super mode, prop use, death and PASS starts the
				// GUODU transition and speeds up the hero.
				if (Data.nltBili<1&&!Data.enter2Super) {
					Data.nltBili+=0.0005f;
				}else if (!Data.enter2Super&&!Data.isPropUse&&!Data.isDead&&Data.gameState!=Constant.PASS) {
					Data.guodu = true;
					gameScreen.switchState(Constant.GUODU);
					gameScreen.hero.speedUp(10f);
				}
				
				
				isRemove = true;
			}
			// Uses the same -30 bound as spawning, so a coin that leaves on the left is discarded.
			if (xOnScreen < -30 + 0) {
				isRemove = true;
			}

		}

		private void goldMove() {
			// Pulls the coin only while the hero is speeding or attracting, and only when the
			// coin's centre (screen x plus 15) is within 400 pixels of the hero horizontally.
			if (gameScreen.hero.isSpeed() || gameScreen.hero.isAttract()) {
				float coinCenterX = gameScreen.getXOnScreen(x) + 15;
				if (Math.abs(gameScreen.hero.getCenterX() - coinCenterX) < 400) {

					if (coinCenterX > gameScreen.hero.getCenterX()) {

						// Ahead of the hero, the coin closes a fifth of the gap plus 5 each frame;
						// a 100 pixel gap moves it back 25.
						x -= (coinCenterX - gameScreen.hero.getCenterX()) / 5 + 5;
					} else {

						// Behind the hero, it moves forward by the map speed plus 5 plus a tenth
						// of the gap.
						x += gameScreen.map.getSpeed() + 5
								+ (-coinCenterX + gameScreen.hero.getCenterX()) / 10;
					}
					// Vertically it closes a fifth of the gap between its centre (y plus 15) and
					// the hero's centre.
					y -= (y + 15 - gameScreen.hero.getCenterY()) / 5;
				}
			}

		}

		public boolean isRemove() {
			return isRemove;
		}

		public void setRemove(boolean isRemove) {
			this.isRemove = isRemove;
		}

	}

}
