/*
 * A 108x230 shop tile on the model-select screen that sells one boost kind. The constructor picks
 * the icon, the owned count and the price from the type. It then builds the background, the price,
 * an owned-count badge and an exchange button. BuyListener handles taps on the button. A gift
 * charges coins and rolls a random result dialog. Any other type adds one to its Data count, and
 * buy() charges the coins, refreshes the badge and saves both values through commit2Sp. When coins
 * are short it sets Data.coinLack, shows the lack-of-coins dialog and sets lastType to BUYFRAME.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.view.ModelSelectScreen;

public class BuyBuffItem extends Group {
	private BuffBuyType type;
	public enum BuffBuyType {
		/**
		 * buff800 maps to speed400Count and buff400 to speed200Count. Their prices of 3000 and
		 * 1000 match what Button charges in game.
		 */
		TS, shield, dead2500, buff800, gift, dead5s, buff400;
	}

	private Image numIcon;
	private Label numLabel;

	private ModelSelectScreen screen;
	private ImageButton btn;
	private int price;
	/**
	 * The owned count read at construction. gift never sets it, so it stays 0 and no badge is
	 * shown.
	 */
	private int num;

	public BuyBuffItem(ModelSelectScreen screen, BuffBuyType type) {
		this.screen = screen;
		this.type = type;

		setSize(108, 230);
		Image bgImg = new Image(screen.main.getManager().get("file/buffBg.bin",
				TextureEx.class));
		bgImg.setBounds(0, 55, 108, 170);
		addActor(bgImg);
		Image iconImg = null;
		switch (type) {
		case TS:
			iconImg = new Image(screen.main.getManager().get("file/buffadd.bin",
					TextureEx.class));
			num = Data.TSCount;
			price = 2000;
			break;
		case shield:
			iconImg = new Image(screen.main.getManager().get(
					"file/buffShield.bin", TextureEx.class));
			num = Data.jjzCount;
			price = 1500;
			break;
		case dead2500:
			iconImg = new Image(screen.main.getManager().get("file/buff2500.bin",
					TextureEx.class));
			num = Data.deadSpeedCount;
			price = 6000;
			break;
		case buff800:
			iconImg = new Image(screen.main.getManager().get("file/buff800.bin",
					TextureEx.class));
			num = Data.speed400Count;
			price = 3000;
			break;
		case gift:
			iconImg = new Image(screen.main.getManager().get("file/buffGift.bin",
					TextureEx.class));
			price = 2000;
			break;
		case dead5s:
			iconImg = new Image(screen.main.getManager().get("file/buff5s.bin",
					TextureEx.class));
			num = Data.deadSpeed5Count;
			price = 2000;
			break;
		case buff400:
			iconImg = new Image(screen.main.getManager().get("file/buff400.bin",
					TextureEx.class));
			num = Data.speed200Count;
			price = 1000;
			break;

		default:
			break;
		}
		iconImg.setPosition(6, 100);
		addActor(iconImg);
		Image coinImg = new Image(screen.getTexture("file/priceCoin.bin"));
		coinImg.setPosition(10, 70);
		addActor(coinImg);
		Label priceLabel = new Label(price + "", new Label.LabelStyle(
				screen.getBitmapFont("font/giftFont.fnt"), Color.WHITE));
		priceLabel.setPosition(35, 70);
		priceLabel.setFontScale(0.8f);
		addActor(priceLabel);
		numIcon = new Image(screen.getTexture("file/numBg.bin"));
		numLabel = new Label("", new Label.LabelStyle(screen.getBitmapFont("font/propertyFont.fnt"),
								Color.WHITE));

		// The badge shows only for a positive count. Otherwise it is parked outside the tile, and
		// showNum moves it back after a purchase.
		if (num > 0) {
			showNum(num);
		} else {
			numIcon.setPosition(-120, -50);
			numLabel.setPosition(-120, -50);
		}
		addActor(numIcon);
		addActor(numLabel);
		btn = screen
				.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin",
						"item/btnYellowDown.bin", "兑换", screen.getBitmapFont("font/coinPrice.fnt"), 4, 5, 100, 60);
		addActor(btn);
		btn.addListener(new BuyListener());

	}

	/**
	 * Attached only to btn. touchDown plays the click sound, and the purchase happens on release.
	 */
	class BuyListener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			Actor actor = event.getListenerActor();
			if (actor == btn) {
				LobbySoundUtil.getInstance(screen.main).playClick();
			}

			// Returning true makes the touchUp below receive this touch.
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			Actor actor = event.getListenerActor();

			// A purchase happens only when isOnBound accepts the release point on btn.
			if (screen.isOnBound(actor, btn, x, y)) {
				if (type == BuffBuyType.gift) {
					if (Data.coinNum >= price) {
						Data.coinNum -= price;
						screen.main.commit2Sp("coinNum", Data.coinNum);
						// Gives an integer from 1 to 6 inclusive, which the RESULT dialog shows.
						Data.result = MathUtils.random(1, 6);
						screen.commonDialog.show(DialogType.RESULT, 17);
						Data.lastType = DialogType.BUYFRAME;
					} else {
						Data.coinLack = price - Data.coinNum;
						screen.commonDialog.show(DialogType.LACKCOINHINT, 18);

						Data.lastType = DialogType.BUYFRAME;
					}
				} else if (type == BuffBuyType.shield) {
					// The count goes up before buy() so the badge shows the new total. buy()
					// checks the same price again, so the item and the charge happen together.
					// With 1600 coins, a shield purchase leaves jjzCount one higher and 100 coins.
					if (Data.coinNum >= price) {
						Data.jjzCount += 1;
					}
					buy("jjzCount", Data.jjzCount);
				} else if (type == BuffBuyType.TS) {
					if (Data.coinNum >= price) {
						Data.TSCount += 1;
					}
					buy("TSCount", Data.TSCount);
				} else if (type == BuffBuyType.buff400) {
					if (Data.coinNum >= price) {
						Data.speed200Count += 1;
					}
					buy("speed200", Data.speed200Count);
				} else if (type == BuffBuyType.buff800) {
					if (Data.coinNum >= price) {
						Data.speed400Count += 1;
					}
					buy("speed400", Data.speed400Count);
				} else if (type == BuffBuyType.dead5s) {
					if (Data.coinNum >= price) {
						Data.deadSpeed5Count += 1;
					}
					buy("DeadSpeed5", Data.deadSpeed5Count);
				} else if (type == BuffBuyType.dead2500) {
					if (Data.coinNum >= price) {
						Data.deadSpeedCount += 1;
					}
					buy("deadSpeed", Data.deadSpeedCount);
				}
			}

		}

		/**
		 * First updates the badge and saves the item count under key, then takes the price and
		 * saves coinNum. When coins are short it saves nothing and only records the shortfall.
		 */
		private void buy(String key, int value) {
			if (Data.coinNum >= price) {
				showNum(value);
				screen.main.commit2Sp(key, value);
				Data.coinNum -= price;
				screen.main.commit2Sp("coinNum", Data.coinNum);
			} else {
				Data.coinLack = price - Data.coinNum;
				screen.commonDialog.show(DialogType.LACKCOINHINT, 18);

				Data.lastType = DialogType.BUYFRAME;
			}
		}
	}

	/**
	 * Moves the badge onto the tile and centres the number around (14, 225) by its preferred size.
	 * A label 20 wide lands at x = 4.
	 */
	private void showNum(int count) {
		numIcon.setPosition(3, 200);
		numLabel.setText(count + "");
		numLabel.setPosition(14 - numLabel.getPrefWidth() / 2,
				225 - numLabel.getPrefHeight() / 2);
	}
}
