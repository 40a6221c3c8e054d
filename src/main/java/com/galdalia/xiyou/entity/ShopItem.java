/*
 * Builds one shop row as a Table, with a background, item icon, price icon and label, description
 * and a buy button, all styled by price. Each frame, act reads the owned count for the item's path
 * from the static Data fields and shows it in a badge or parks the badge out of the way. Releasing
 * the button picks the item by matching path against Constant.PROPNAME. Coin items subtract price
 * from Data.coinNum and persist through commit2Sp, while items 7 to 10 go through PayUtil.pay and
 * change counts only in its callback. Every count lives in Data, which the rest of the game
 * shares.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.utils.PayUtil.IPayCallback;
import com.galdalia.xiyou.view.ShopScreen;

public class ShopItem extends Table{

	/**
	 * path 物品的路径
	 * price 物品的价格
	 */
	private ShopScreen screen;
	private Image icon;
	private Label numLabel;
	private Label introduceLabel;
	private ImageButton buyBtn;
	private Label priceLabel;
	private String path;
	/**
	 * price is fixed at construction and drives both the styling choice and every coin check; num
	 * is refreshed from Data on each act call.
	 */
	private int price,num;
	private Image numIcon;
	private Image priceIcon;
	public ShopItem(ShopScreen screen, String path ,String introduce ,int price) {
		this.screen = screen;
		this.path = path;
		this.price = price;
		// Prices below 20 get the priceRMB icon, the RMB background and a white button caption;
		// any other price gets the coin icon, the plain background and a yellow caption, so a
		// price of 6 takes the first branch and 200 the second.
		if (price<20) {
			priceIcon = new Image(screen.getTexture("file/priceRMB.bin"));
			setBackground(new TextureRegionDrawable(new TextureRegion((screen.getTexture("file/shopItemBgRMB.bin")))));
			buyBtn = screen.getImageButton(screen.main.getManager().get("item/btnUp.bin",TextureEx.class), screen.main.getManager().get("item/btnDown.bin",TextureEx.class),"购买", screen.main.getManager().get("font/shopBtnFont.fnt",BitmapFont.class), Color.WHITE,340, 10, 100, 50);
		}else{
			setBackground(new TextureRegionDrawable(new TextureRegion((screen.getTexture("file/shopItemBg.bin")))));
			buyBtn = screen.getImageButton(screen.main.getManager().get("item/btnUp.bin",TextureEx.class), screen.main.getManager().get("item/btnDown.bin",TextureEx.class),"兑换", screen.main.getManager().get("font/shopBtnFont.fnt",BitmapFont.class), Color.YELLOW,340, 10, 100, 50);
			priceIcon = new Image(screen.getTexture("file/priceCoin.bin"));
		}
		priceIcon.setPosition(100, 35);
		addActor(priceIcon);
		// The same path loads the icon and later selects the item in getNum and the buy listener,
		// so a path that matches no Constant.PROPNAME entry shows no count and buying it does
		// nothing.
		icon = new Image(screen.main.getManager().get(path,TextureEx.class));
		icon.setBounds(26, 13, 45, 45);
		addActor(icon);
		numIcon = new Image(screen.getTexture("file/numBg.bin"));
		// Badge and number start at (-120, -50), left of and below the row's origin, and stay
		// there until act finds a positive count.
		numIcon.setPosition(-120, -50);
		addActor(numIcon);
		numLabel = new Label("",new LabelStyle(screen.getBitmapFont("font/propertyFont.fnt"), Color.WHITE));
		numLabel.setPosition(-120, -50);
		addActor(numLabel);
		priceLabel = new Label(price + "",new LabelStyle(screen.getBitmapFont("font/giftFont.fnt"), Color.WHITE));
		priceLabel.setPosition(125, 35);
		priceLabel.setFontScale(0.8f);
		addActor(priceLabel);
		introduceLabel = new Label(introduce,new LabelStyle(screen.getBitmapFont("font/shopText.fnt"), Color.WHITE));
		introduceLabel.setPosition(80, 10);
		addActor(introduceLabel);
		addActor(buyBtn);
		buyBtn.addListener(new BuyListener());
	}
	
	
	public void act(float delta) {
		super.act(delta);
		// getNum runs on every frame, so the timed decay of items 7 and 8 is checked and persisted
		// for as long as this row keeps acting.
		num = getNum(path);
		if (num>0) {
			showNum(num);
		}else {
			// The badge background and its number are both moved away.
			numIcon.setPosition(-120, -50);
			numLabel.setPosition(-120, -50);
		}
	}
	
	/**
	 * Places the badge at (10, 40) and centres the number on (21, 65); with a preferred size of 10
	 * by 20 the label lands at (16, 55).
	 */
	private void showNum(int num){
		numIcon.setPosition(10, 40);
		numLabel.setText(num + "");
		numLabel.setPosition(21-numLabel.getPrefWidth()/2, 65-numLabel.getPrefHeight()/2);
	}

	/**
	 * Returns the Data count for the path by comparing it against Constant.PROPNAME in order;
	 * PROPNAME[0] and any unmatched path give 0. For items 7 and 8 it also applies the timed decay
	 * and writes the new count and start time through commit2Sp.
	 */
	private int getNum(String path){
		int num = 0;
		if (path.equals(Constant.PROPNAME[0])) {
			num=0;
		}else if (path.equals(Constant.PROPNAME[1])) {
			num=Data.jjzCount;
		}else if (path.equals(Constant.PROPNAME[2])) {
			num=Data.TSCount;
		}else if (path.equals(Constant.PROPNAME[7])) {
			// THREEDAY is 72 hours. Each check removes at most one snow item and restarts the
			// clock, so a stock of 3 falls by one every 72 hours while the shop is showing.
			if (Data.snowCount>0&&System.currentTimeMillis() - Data.snowStartTime > Constant.THREEDAY) {
				Data.snowCount--;
				screen.main.commit2Sp("snowCount", Data.snowCount);
				Data.snowStartTime = System.currentTimeMillis();
				screen.main.commit2Sp("snowStartTime", Data.snowStartTime);
			}
			num=Data.snowCount;
		}else if (path.equals(Constant.PROPNAME[8])) {
			// Same decay as the snow branch, kept on the meteor count and start time keys.
			if (Data.meteorCount>0&&System.currentTimeMillis() - Data.meteorStartTime > Constant.THREEDAY) {
				Data.meteorCount--;
				screen.main.commit2Sp("meteorCount", Data.meteorCount);
				Data.meteorStartTime = System.currentTimeMillis();
				screen.main.commit2Sp("meteorStartTime", Data.meteorStartTime);
			}
			num=Data.meteorCount;
		}else if (path.equals(Constant.PROPNAME[3])) {
			num=Data.speed200Count;
		}else if (path.equals(Constant.PROPNAME[4])) {
			num=Data.speed400Count;
		}else if (path.equals(Constant.PROPNAME[5])) {
			num=Data.deadSpeed5Count;
		}else if (path.equals(Constant.PROPNAME[6])) {
			num=Data.deadSpeedCount;
		}else if (path.equals(Constant.PROPNAME[9])) {
			num=Data.unlockCardCount;
		}else if (path.equals(Constant.PROPNAME[10])) {
			num=Data.unlockAllCount;
		}
		return num;
	}
	
	/**
	 * Plays a click sound on press and carries out the purchase on release.
	 */
	class BuyListener extends InputListener{

		/**
		 * Returning true claims the touch, which scene2d requires before it will deliver the
		 * matching touchUp to this listener.
		 */
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Actor actor = event.getListenerActor();
			if (actor==buyBtn) {
				LobbySoundUtil.getInstance(screen.main).playClick();
			}
			
			return true;
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			Actor actor = event.getListenerActor();
			// The purchase runs only when screen.isOnBound accepts the release point for the
			// button.
			if (screen.isOnBound(actor, buyBtn, x, y)) {
				// PROPNAME[0] is never stocked: paying price coins draws Data.result from 1 to 6
				// inclusive and opens the RESULT dialog instead of raising a count.
				if(path.equals(Constant.PROPNAME[0])){
				if (Data.coinNum>=price) {
					Data.coinNum-=price;
					screen.main.commit2Sp("coinNum", Data.coinNum);
					Data.result = MathUtils.random(1,6);
					screen.commonDialog.show(DialogType.RESULT,17);
					screen.addProcess(screen.dialogStage);
				}else {
					// coinLack passes the shortfall to the hint dialog through Data; with price
					// 500 and 320 coins it is 180.
					Data.coinLack=price-Data.coinNum;
					screen.commonDialog.show(DialogType.LACKCOINHINT,18);
					screen.addProcess(screen.dialogStage);
				}
			}else if (path.equals(Constant.PROPNAME[1])) {
				// The count rises here only when coins suffice, and buy checks the same condition
				// again before charging, so a short balance leaves both the count and the coins
				// unchanged.
				if (Data.coinNum>=price) {
					Data.jjzCount++;
				}
				buy("jjzCount", Data.jjzCount);
			}else if (path.equals(Constant.PROPNAME[2])) {
				if (Data.coinNum>=price) {
					Data.TSCount++;
				}
				buy("TSCount", Data.TSCount);
			}else if (path.equals(Constant.PROPNAME[7])) {
				// Items 7 to 10 are paid through PayUtil.pay instead of coins, and their counts
				// change only inside the callback when isPayOk is true.
				PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.SNOW, new IPayCallback() {
					
					@Override
					public void onPayFinish(boolean isPayOk) {
						if (isPayOk) {
							// The decay clock starts only when the stock was empty, so buying more
							// while some remain keeps the existing start time and the next decay
							// moment.
							if (Data.snowCount==0) {
								Data.snowStartTime= System.currentTimeMillis();
								screen.main.commit2Sp("snowStartTime", Data.snowStartTime);
							}
							Data.snowCount++;
							screen.main.commit2Sp("snowCount", Data.snowCount);
						}
					}
				});
			}else if (path.equals(Constant.PROPNAME[8])) {
				PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.METEOR, new IPayCallback() {

					@Override
					public void onPayFinish(boolean isPayOk) {
						if (isPayOk) {
							if (Data.meteorCount==0) {
								Data.meteorStartTime= System.currentTimeMillis();
								screen.main.commit2Sp("meteorStartTime", Data.meteorStartTime);
							}
							Data.meteorCount++;
							screen.main.commit2Sp("meteorCount", Data.meteorCount);
						}
					}
				});
			} else if (path.equals(Constant.PROPNAME[3])) {
				if (Data.coinNum>=price) {
					Data.speed200Count++;
				}
				buy("speed200",Data.speed200Count);
			}else if (path.equals(Constant.PROPNAME[4])) {
				if (Data.coinNum>=price) {
					Data.speed400Count++;
				}
				buy("speed400",Data.speed400Count);
			}else if (path.equals(Constant.PROPNAME[5])) {
				if (Data.coinNum>=price) {
					Data.deadSpeed5Count++;
				}
				buy("DeadSpeed5", Data.deadSpeed5Count);
			}else if (path.equals(Constant.PROPNAME[6])) {
				if (Data.coinNum>=price) {
					Data.deadSpeedCount++;
				}
				buy("deadSpeed", Data.deadSpeedCount);
			}else if (path.equals(Constant.PROPNAME[9])) {
				PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.UNLOCKCARD, new IPayCallback() {
					
					@Override
					public void onPayFinish(boolean isPayOk) {
						if (isPayOk) {
							Data.unlockCardCount++;
							screen.main.commit2Sp("UnlockCard", Data.unlockCardCount);
						}
					}
				});
			}else if(path.equals(Constant.PROPNAME[10])) {
				PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.UNLOCKALL, new IPayCallback() {

					@Override
					public void onPayFinish(boolean isPayOk) {
						if (isPayOk) {
							Data.unlockAllCount++;
							screen.main.commit2Sp("UnlockAll", Data.unlockAllCount);
						}
					}
				});
			}
			}
		}
		
		/**
		 * Charges price coins and persists both the already raised count under key and the new
		 * balance; when coins fall short it stores the gap in coinLack and opens the lack-of-coins
		 * hint instead.
		 */
		private void buy(String key, int value){
			if (Data.coinNum>=price) {
				// showNum updates the badge at once rather than waiting for the next act call.
				showNum(value);
				screen.main.commit2Sp(key,value);
				Data.coinNum-=price;
				screen.main.commit2Sp("coinNum", Data.coinNum);
			}else {
				Data.coinLack=price-Data.coinNum;
				screen.commonDialog.show(DialogType.LACKCOINHINT,18);
				screen.addProcess(screen.dialogStage);
			}
		}
	}
}
