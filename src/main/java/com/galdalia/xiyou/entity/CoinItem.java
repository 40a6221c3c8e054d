/*
 * A shop card for one coin pack, keyed by the amount passed as kind. The constructor builds the
 * icon, amount and bonus labels and a price button from that amount. One anonymous listener on the
 * button starts PayUtil.pay for the matching pay type. Each success callback adds the amount plus
 * its bonus to Data.coinNum and persists it through commit2Sp. The 20000 and 30000 packs also
 * grant a one-time extra, guarded by a Data flag.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.utils.ScreenUtil;
import com.galdalia.xiyou.view.ShopScreen;

public class CoinItem extends Table {
	private ScreenUtil screenUtil;
	/**
	 * Only 2000, 6000, 10000, 20000 and 30000 are handled; the constructor switch and the touchUp
	 * chain both branch on this value.
	 */
	private int coinKind;
	private Image icon;
	private Image bigIcon;
	private Label numLabel;
	private Label giveLabel;
	private ImageButton btn;
	public CoinItem(ScreenUtil screen,int kind,TextureEx itemBg,BitmapFont coinFont){
		this.screenUtil = screen;
		coinKind = kind;
		setBackground(new TextureRegionDrawable(new TextureRegion(itemBg)));
		
		icon = new Image(screen.main.getManager().get("item/coinIcon.bin", TextureEx.class));
		icon.setBounds(20, 260, 30, 30);
		addActor(icon);
		
		// Any other kind leaves bigIcon, numLabel, giveLabel and btn null, and the setPosition
		// calls below then throw NullPointerException.
		switch (kind) {
		case 2000:
			// The 2000 and 6000 packs share the small coin image; the larger packs use the big
			// one.
			bigIcon = new Image(screen.main.getManager().get("file/coinSmall.bin", TextureEx.class));
			numLabel = new Label("×2000", new Label.LabelStyle(coinFont, Color.WHITE));
			giveLabel = new Label("送200", new Label.LabelStyle(coinFont, Color.RED));
			btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "￥2", screen.getBitmapFont("font/coinPrice.fnt"), 20, 0, 120, 60);
			break;
		case 6000:
			bigIcon = new Image(screen.main.getManager().get("file/coinSmall.bin", TextureEx.class));
			numLabel = new Label("×6000", new Label.LabelStyle(coinFont, Color.WHITE));
			giveLabel = new Label("送1000", new Label.LabelStyle(coinFont, Color.RED));
			btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "￥4", screen.getBitmapFont("font/coinPrice.fnt"), 20, 0, 120, 60);
			break;
		case 10000:
			bigIcon = new Image(screen.main.getManager().get("file/coinBig.bin", TextureEx.class));
			numLabel = new Label("×10000", new Label.LabelStyle(coinFont, Color.WHITE));
			giveLabel = new Label("送2000", new Label.LabelStyle(coinFont, Color.RED));
			btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "￥6", screen.getBitmapFont("font/coinPrice.fnt"), 20, 0, 120, 60);
			break;
		case 20000:
			bigIcon = new Image(screen.main.getManager().get("file/coinBig.bin", TextureEx.class));
			numLabel = new Label("×20000", new Label.LabelStyle(coinFont, Color.WHITE));
			giveLabel = new Label("送5000", new Label.LabelStyle(coinFont, Color.RED));
			btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "￥10", screen.getBitmapFont("font/coinPrice.fnt"), 20, 0, 120, 60);
			break;
		case 30000:
			bigIcon = new Image(screen.main.getManager().get("file/coinBig.bin", TextureEx.class));
			numLabel = new Label("×30000", new Label.LabelStyle(coinFont, Color.WHITE));
			giveLabel = new Label("送9000", new Label.LabelStyle(coinFont, Color.RED));
			btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "￥15", screen.getBitmapFont("font/coinPrice.fnt"), 20, 0, 120, 60);
			break;

		}
		bigIcon.setPosition(20, 80);
		numLabel.setPosition(50, 265);
		// Centres the bonus label on x = 82 with its top edge at y = 250; a label 40 wide and 20
		// high sits at (62, 230).
		giveLabel.setPosition(82- giveLabel.getPrefWidth()/2, 250-giveLabel.getPrefHeight());
		addActor(bigIcon);
		addActor(numLabel);
		addActor(giveLabel);
		addActor(btn);
		
		btn.addListener(new InputListener(){

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Actor actor = event.getListenerActor();
				// Click sound on press; returning true makes scene2d send touchUp to this
				// listener.
				if (actor == btn) {
					LobbySoundUtil.getInstance(screenUtil.main).playClick();
				}
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Actor actor = event.getListenerActor();
				// Payment starts only when screenUtil.isOnBound accepts the release point for btn,
				// and the pay type is chosen from coinKind.
				if (screenUtil.isOnBound(actor, btn, x, y)) {
					if (coinKind == 2000) 
						PayUtil.pay(screenUtil.main.getActivity(), PayUtil.PayType.COIN2000, new PayUtil.IPayCallback() {
							@Override
							public void onPayFinish(boolean isPayOk) {
								if (isPayOk) {
									// Credits the amount plus its bonus, 2200 for this pack, and
									// saves the new total; a failed payment adds nothing.
									Data.coinNum +=2000+200;
									screenUtil.main.commit2Sp("coinNum", Data.coinNum);
								}
							}
						});
					else if (coinKind == 6000)
						PayUtil.pay(screenUtil.main.getActivity(), PayUtil.PayType.COIN6000, new PayUtil.IPayCallback() {
							@Override
							public void onPayFinish(boolean isPayOk) {
								if (isPayOk) {
									Data.coinNum += 6000+1000;
									screenUtil.main.commit2Sp("coinNum", Data.coinNum);
								}
							}
						});
					else if (coinKind == 10000)
						PayUtil.pay(screenUtil.main.getActivity(), PayUtil.PayType.COIN10000, new PayUtil.IPayCallback() {
							@Override
							public void onPayFinish(boolean isPayOk) {
								if (isPayOk) {
									Data.coinNum += 10000+2000;
									screenUtil.main.commit2Sp("coinNum", Data.coinNum);
								}
							}
						});
					else if (coinKind == 20000)
						PayUtil.pay(screenUtil.main.getActivity(), PayUtil.PayType.COIN20000, new PayUtil.IPayCallback() {
							@Override
							public void onPayFinish(boolean isPayOk) {
								if (isPayOk) {
									Data.coinNum += 20000 +5000;
									screenUtil.main.commit2Sp("coinNum", Data.coinNum);
									// One-time reward for the first successful purchase of this
									// pack. The flag is cleared and saved before the unlock count
									// is raised, so later purchases only add 25000 coins.
									if (Data.firstCZ10) {
										Data.firstCZ10 = false;
										screenUtil.main.commit2Sp("FISRTCZ10", Data.firstCZ10);
										Data.unlockCardCount++;
										screenUtil.main.commit2Sp("UnlockCard", Data.unlockCardCount);
									}
								}
							}
						});
					else if (coinKind == 30000)
						PayUtil.pay(screenUtil.main.getActivity(), PayUtil.PayType.COIN30000, new PayUtil.IPayCallback() {
							@Override
							public void onPayFinish(boolean isPayOk) {
								if (isPayOk) {
									Data.coinNum += 30000 + 9000;
									screenUtil.main.commit2Sp("coinNum", Data.coinNum);
									if (Data.firstCZ15) {
										Data.firstCZ15 = false;
										screenUtil.main.commit2Sp("FISRTCZ15", Data.firstCZ15);
										// Refreshes the shop's buttons only when this card lives
										// on a ShopScreen; on any other screen only the flags
										// change.
										if (screenUtil instanceof ShopScreen) {
											((ShopScreen)screenUtil).setBtn(false, true);
										}
										// Sets Data.isBuyBJ and persists it under the same buyBJ
										// key that ChooseItem writes after its own BJ payment.
										Data.isBuyBJ = true;
										screenUtil.main.commit2Sp("buyBJ", Data.isBuyBJ);
									}
								}
							}
						});
						
				}
			}
			
		});
	}
}
