/*
 * A scene2d Table card for one ChooseType choice. The constructor picks a name, icon, description
 * and a button whose label depends on purchase flags in Data, and one shared BtnListener handles
 * presses. Pressing an owned role sets Data.role, persists it, clears screen.dialogStage and
 * switches the screen state. Otherwise it starts PayUtil.pay, whose callback updates Data,
 * persists it and raises isPayOk. act reads that flag on a later frame and either swaps in the
 * owned-state button or closes the dialog the same way.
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
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.view.GameScreen;

public class ChooseItem extends Table {
	private GameScreen screen;
	/**
	 * Fixed at construction; both act and the listener branch on it.
	 */
	private ChooseType itemKind;
	private Image icon;
	private Label nameLabel;
	private Label describeLabel;
	private ImageButton btn;
	/**
	 * Set only from pay callbacks, then read and reset in act, so the button swap or state switch
	 * runs during the stage update rather than inside the callback.
	 */
	private boolean isPayOk;
	/**
	 * Kept so the same listener can be attached to the replacement button built in act.
	 */
	private BtnListener listener;
	
	public ChooseItem(GameScreen screen,ChooseType kind){
		this.screen = screen;
		itemKind = kind;
		isPayOk = false;
		setBackground(new TextureRegionDrawable(new TextureRegion(screen.getTexture("item/chooseItemBg.bin"))));
		
		// Each of the four ChooseType values has a case, so all four widgets are assigned before
		// the shared layout code below; a null kind makes the switch throw NullPointerException.
		switch (kind) {
		case WK:
			nameLabel = new Label("孙悟空", new Label.LabelStyle(screen.manager.get("font/jieshuText.fnt", BitmapFont.class), Color.WHITE));
			icon = new Image(screen.main.getManager().get("file/wukong.bin", TextureEx.class));
			icon.setBounds(5, 140, 125, 147);
			describeLabel = new Label("技能:旋风三级跳\n表现:+20%", new Label.LabelStyle(screen.getBitmapFont("font/chooseDescribeFont.fnt"), Color.WHITE));
			// The button text follows the saved purchase flag, so an owned role opens with the use
			// label and skips payment when pressed.
			if (Data.isBuyWK)
				btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "使用", screen.getBitmapFont("font/coinPrice.fnt"), 8, 10, 120, 60);
			else 
				btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "购买", screen.getBitmapFont("font/coinPrice.fnt"), 8, 10, 120, 60);
			break;
		case BJ:
			nameLabel = new Label("猪八戒", new Label.LabelStyle(screen.manager.get("font/jieshuText.fnt", BitmapFont.class), Color.WHITE));
			icon = new Image(screen.main.getManager().get("file/bajie.bin", TextureEx.class));
			icon.setBounds(0, 140, 125, 147);
			describeLabel = new Label("技能:旋风二级跳\n表现:+10%", new Label.LabelStyle(screen.getBitmapFont("font/chooseDescribeFont.fnt"), Color.WHITE));
			if (Data.isBuyBJ)
				btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "使用", screen.getBitmapFont("font/coinPrice.fnt"), 8, 10, 120, 60);
			else 
				btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "购买", screen.getBitmapFont("font/coinPrice.fnt"), 8, 10, 120, 60);
			break;
		case SNOW:
			nameLabel = new Label("雪花背景", new Label.LabelStyle(screen.manager.get("font/jieshuText.fnt", BitmapFont.class), Color.WHITE));
			icon = new Image(screen.main.getManager().get("file/propSnowIcon.bin", TextureEx.class));
			icon.setBounds(18, 160, 100, 100);
			describeLabel = new Label("总分:+300%\n有效期3天", new Label.LabelStyle(screen.getBitmapFont("font/chooseDescribeFont.fnt"), Color.WHITE));
			// Background items have no owned state: every press starts a new payment.
			btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "购买", screen.getBitmapFont("font/coinPrice.fnt"), 8, 10, 120, 60);
			break;
		case METEOR:
			nameLabel = new Label("流星背景", new Label.LabelStyle(screen.manager.get("font/jieshuText.fnt", BitmapFont.class), Color.WHITE));
			icon = new Image(screen.getTexture("item/meteorChoose.bin"));
			icon.setPosition(10, 130);
			describeLabel = new Label("总分:+200%\n有效期3天", new Label.LabelStyle(screen.getBitmapFont("font/chooseDescribeFont.fnt"), Color.WHITE));
			btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "购买", screen.getBitmapFont("font/coinPrice.fnt"), 8, 10, 120, 60);
			break;
		}
		// Centres the label on x = 68 using its preferred width; a label 60 wide lands at x = 38.
		nameLabel.setPosition(68-nameLabel.getPrefWidth()/2, 309);
		addActor(nameLabel);
		addActor(icon);
		describeLabel.setPosition(68-describeLabel.getPrefWidth()/2, 80);
		addActor(describeLabel);
		addActor(btn);
		listener = new BtnListener();
		btn.addListener(listener);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Checked once per frame; clearing the flag first means one successful payment triggers
		// one reaction.
		if (isPayOk) {
			isPayOk=false;
			switch (itemKind) {
			case WK:
			case BJ:
				// The old button is removed and a fresh one with the owned label is added;
				// reattaching listener works because its handlers compare against the current btn
				// field.
				btn.remove();
				btn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "使用", screen.getBitmapFont("font/coinPrice.fnt"), 8, 10, 120, 60);
				addActor(btn);
				btn.addListener(listener);
				break;
			case SNOW:
			case METEOR:
				// Same exit as picking an owned role: the WUJIN map goes to GAMEOVER, any other
				// map to LOSE.
				screen.dialogStage.clear();
				if (screen.mapIndex == Constant.WUJIN) 
					screen.switchState(Constant.GAMEOVER);
				else {
					screen.switchState(Constant.LOSE);
				}
				break;
			}
		}
		
	}
	
	public enum ChooseType {WK,BJ,SNOW,METEOR}
	
	class BtnListener extends InputListener{

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Actor actor = event.getListenerActor();
			// Plays the click sound on press; returning true is what lets scene2d deliver the
			// matching touchUp.
			if (actor == btn) {
				LobbySoundUtil.getInstance(screen.main).playClick();
			}
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			Actor actor = event.getListenerActor();
			// Acts only when screen.isOnBound accepts the release point for btn.
			if (screen.isOnBound(actor, btn, x, y)) {
				if (itemKind == ChooseType.WK) {
					if (Data.isBuyWK) {
						// Owned role: the choice is stored in Data and in preferences, then the
						// dialog closes the same way act does after a background purchase.
						Data.role = Constant.WUKONG;
						screen.main.commit2Sp("role", Data.role);
						screen.dialogStage.clear();
						if (screen.mapIndex == Constant.WUJIN) 
							screen.switchState(Constant.GAMEOVER);
						else {
							screen.switchState(Constant.LOSE);
						}
					}
					else {
						// Not owned yet, so payment starts; a failed payment changes nothing.
						PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.WUKONG, new PayUtil.IPayCallback() {
							@Override
							public void onPayFinish(boolean isPayOk) {
								if (isPayOk) {
									Data.isBuyWK = true;
									screen.main.commit2Sp("buyWK", true);
									// Only raises the flag; the button swap happens in act on a
									// later frame.
									ChooseItem.this.isPayOk = true;
								}
							}
						});
					}
				}
				else if (itemKind == ChooseType.BJ) {
					if (Data.isBuyBJ) {
						Data.role = Constant.BAJIE;
						screen.main.commit2Sp("role", Data.role);
						screen.dialogStage.clear();
						if (screen.mapIndex == Constant.WUJIN) 
							screen.switchState(Constant.GAMEOVER);
						else {
							screen.switchState(Constant.LOSE);
						}
					}
					else {
						PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.BAJIE, new PayUtil.IPayCallback() {
							@Override
							public void onPayFinish(boolean isPayOk) {
								if (isPayOk) {
									Data.isBuyBJ = true;
									screen.main.commit2Sp("buyBJ", true);
									ChooseItem.this.isPayOk = true;
								}
							}
						});
					}
				}
				else if(itemKind == ChooseType.SNOW){
					PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.SNOW, new PayUtil.IPayCallback() {
						
						@Override
						public void onPayFinish(boolean isPayOk) {
							if (isPayOk) {
								// The start time is written only while the count is 0. The first
								// purchase sets it and takes the count to 1; a second purchase
								// leaves it unchanged and takes the count to 2.
								if (Data.snowCount==0) {//首次购买时记录开始时间
									Data.snowStartTime = System.currentTimeMillis();
									screen.main.commit2Sp("snowStartTime", Data.snowStartTime);
								}
								Data.snowCount++;
								screen.main.commit2Sp("snowCount", Data.snowCount);
								ChooseItem.this.isPayOk = true;
							}
						}
					});
				}
				else if(itemKind == ChooseType.METEOR){
					PayUtil.pay(screen.main.getActivity(), PayUtil.PayType.METEOR, new PayUtil.IPayCallback() {
						
						@Override
						public void onPayFinish(boolean isPayOk) {
							if (isPayOk) {
								// Same rule as the snow branch, using the meteor count and start
								// time.
								if (Data.meteorCount==0) {//首次购买时记录开始时间
									Data.meteorStartTime = System.currentTimeMillis();
									screen.main.commit2Sp("meteorStartTime", Data.meteorStartTime);
								}
								Data.meteorCount++;
								screen.main.commit2Sp("meteorCount", Data.meteorCount);
								ChooseItem.this.isPayOk = true;
							}
						}
					});
				}
				
			}
		}
		
		
	}
}
