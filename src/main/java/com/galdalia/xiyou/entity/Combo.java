/*
 * Shows the current combo count next to an icon and folds finished combos into totalCount. Callers
 * raise count through setCount. act ends a combo once timer passes one second. It can also end one
 * early by asking bigGold to produce, when the combo grew by more than 10 while no hero power, big
 * gold or super mode was active.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.view.GameScreen;

/**
 * Combo连击
 *
 */
public class Combo extends Actor{

	private GameScreen screen;
	
	private int totalCount;
	private int count;
	private int lastCount;
	private TextureEx comboIcon;
	private BitmapFont font;
	
	private float timer;
	
	public Combo(GameScreen screen) {
		this.screen = screen;
		totalCount = 0;
		comboIcon = screen.getTexture("item/combo.bin");
		font = screen.getBitmapFont("font/comboFont.fnt");
	}
	

	@Override
	public void act(float delta) {
		// timer is reset to 0 here whenever a combo is closed; any other reset must come from
		// setTimer.
		timer += delta;
		if (timer > 1) {
			totalCount += count;
			count = 0;
			timer = 0;
			lastCount = 0;
		}
		// While any listed state is active, lastCount follows count, so only hits gained after the
		// state ends count toward the threshold. For example, count is 5 when speed ends; it
		// reaches 16 after the state ends; 16 - 5 = 11 > 10, so big gold is produced.
		if (!screen.hero.isAttract() && !screen.hero.isSpeed() && !screen.bigGold.isExist() && !Data.enter2Super) {
			if (count - lastCount > 10) {
				screen.bigGold.setProduct(true);
				totalCount += count;
				count = 0;
				timer = 0;
				lastCount = 0;
			}
		} else {
			lastCount = count;
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(Color.WHITE);
		if (count > 0) {
			batch.draw(comboIcon, 750, 400, 164, 50);
			// The number is centred on x=838 by subtracting half its rendered width.
			font.draw(batch, count+"", 838-font.getBounds(count+"").width/2, 400);
		}
	}
	
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public float getTimer() {
		return timer;
	}

	public void setTimer(float timer) {
		this.timer = timer;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
