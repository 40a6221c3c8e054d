/*
 * Places at most one pickup at a time, taking positions from a queue filled by addBuff. act
 * advances a timer only while no pickup exists and the hero has no speed, attract or big power.
 * After more than 10 seconds of delta it calls productBuff, which takes the first queued position
 * still right of screen x 960 and picks a random kind. draw both renders the pickup and tests it
 * against buffRect, applying the effect and clearing isExist on contact, so pickups are collected
 * only while draw runs and Data.enter2Super is false.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.GameScreen;

import java.util.LinkedList;
import java.util.List;

/**
 * Buff类 每隔一段时间 在地图上创建一个buff
 */
public class Buff extends Actor {

	private float timer;
	private float xOnScreen;
	private boolean isExist;
	private Vector2 buffVector2;
	private List<Vector2> buffList;
	/**
	 * Index into Constant.BUFFNAME and the switch in draw, from 0 to 3.
	 */
	private int currKind;
	private TextureEx buffTexture;
	private Rectangle buffRect;
	
	private GameScreen gameScreen;
	
	public Buff(GameScreen gameScreen) {
		
		this.gameScreen = gameScreen;
		buffRect = new Rectangle();
		buffList = new LinkedList<Vector2>();

	}

	/**
	 * 获取buff的Vector2坐标信息 添加到列表List以备动画创建
	 * 
	 * @param vector2
	 *            buff坐标
	 */
	public void addBuff(Vector2 vector2) {
		buffList.add(vector2);
	}

	public void clearBuff() {
		if (buffList != null) {
			buffList.clear();
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Entering the super state discards any pickup, which lets the timer in act resume.
		if(Data.enter2Super){
			isExist = false;
			return;
		}

		if (isExist) {							//产生buff
			if(gameScreen.hero.getHeroRect().overlaps(buffRect)){
				/** 添加对应的buff效果 **/
				switch(currKind){
					case 0:
						GameSoundUtil.getInstance(gameScreen).playBuff();
						gameScreen.hero.setAttract(true);
						gameScreen.buffEffectControl.addEffect(BuffEffectControl.buffType.XTS);
						break;
					case 1:
						GameSoundUtil.getInstance(gameScreen).playBuff();
						gameScreen.hero.setProtected(true);
						gameScreen.buffEffectControl.addEffect(BuffEffectControl.buffType.JJZ);
						break;
					case 2:
						// The speed pickup plays no sound and adds no effect icon here.
						gameScreen.hero.speedUp(10f);
						break;
					case 3:
						GameSoundUtil.getInstance(gameScreen).playBuff();
						gameScreen.hero.setBig(true);
						gameScreen.hero.setShake(true);
						gameScreen.buffEffectControl.addEffect(BuffEffectControl.buffType.BIANDA);
						break;
				}
				isExist = false;
			}else{
				batch.draw(buffTexture, getX(), getY(), getWidth(), getHeight());
			}
		}
	}

	@Override
	public void act(float delta) {
		if (!isExist && !(gameScreen.hero.isSpeed() || gameScreen.hero.isAttract() || gameScreen.hero.isBig())) { 
			timer += delta;
			LogS.e(Buff.class.getSimpleName(), timer + "," + buffList.size(), false);
			// With a delta of 1/60, about 600 eligible frames pass before a pickup is placed; the
			// timer resets even if the queue yields nothing.
			if (timer > 10) {
				timer = 0;
				productBuff();
			}
		}
		// Uses the last bounds set even when no pickup exists; the hit box is 80x80, inset 10
		// inside the 100x100 bounds.
		if(gameScreen.getXOnScreen(getX()) < -200){
			isExist = false;
		}else{
			buffRect.set(gameScreen.getXOnScreen(getX()+10), getY()+10, 80, 80);
		}
	}

	private void productBuff() {
		// Positions at or left of 960 on screen are discarded, so an emptied queue yields no
		// pickup until the next 10-second cycle.
		while (buffList.size() > 0) {
			buffVector2 = buffList.get(0);
			xOnScreen = gameScreen.getXOnScreen(buffVector2.x);
			// 丢弃已进入屏幕或已经过去的buff位置
			if (!(xOnScreen > 960)) {
				buffList.remove(0);
				continue;
			}
			setBounds(buffVector2.x, buffVector2.y, 100, 100);
			isExist = true;
			// random(9) returns 0 to 9 inclusive: 0–2 give kind 0, 3–5 give kind 1 (or 0 if
			// already protected), 6–8 give kind 3, and 9 gives kind 2.
			int random = MathUtils.random(9);
			if (random < 3) {
				currKind = 0;
			} else if (random < 6) {
				if(gameScreen.hero.isProtected()){
					currKind = 0;
				}else{
					currKind = 1;
				}
			} else if (random < 9) {
				currKind = 3;
			} else {
				currKind = 2;
			}
			// The chosen position stays at the head of the queue and is discarded by a later call
			// once it is no longer right of 960.
			buffTexture = gameScreen.main.getManager().get(Constant.BUFFNAME[currKind], TextureEx.class);
			break;
		}
	}
}
