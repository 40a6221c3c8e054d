/*
 * Builds the modal dialogs that sit on the screen's dialog stage: buy coins, gift pack, paid
 * offer, coin shortage, plain hint, lottery wheel and lottery result. show() clears the dialog
 * stage, builds a new Window for the requested DialogType and registers this object as the
 * listener on its buttons. touchUp then uses the current type to close back to screen.stage
 * through addProcess, open another dialog, or start a PayUtil payment whose callback changes Data
 * and saves it with commit2Sp. Data.lastType records which dialog to reopen after a detour.
 * Data.result carries the lottery prize from the Lottery group into the RESULT dialog and
 * acceptResult.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.utils.PayUtil;
import com.galdalia.xiyou.utils.PayUtil.IPayCallback;
import com.galdalia.xiyou.utils.PayUtil.PayType;
import com.galdalia.xiyou.utils.ScreenUtil;
import com.galdalia.xiyou.view.GameScreen;
import com.galdalia.xiyou.view.ShopScreen;

/**
 * One instance serves every dialog type in turn, so the button fields always refer to the actors
 * of the dialog that show() built most recently, and touchUp compares released actors against
 * them.
 */
public class CommonDialog extends InputListener
{
	private ScreenUtil screen;
	/**
	 * Set by each show() call; touchUp branches on it to decide what each button means.
	 */
	private DialogType type;
	private Window dialog;
	private Image shineImg;
	private Image iconImg;
	private Label titleLabel;
	/**
	 * Replaced by show() for the types that create each button; the three button fields are what
	 * touchDown and touchUp compare the listener actor against.
	 */
	private ImageButton exitBtn;
	private ImageButton okBtn;
	private ImageButton recieveBtn;
	/**
	 * Built once in the constructor and added again by every show(), beneath the new window, to
	 * darken the screen behind it.
	 */
	private Image grayImg;
	/**
	 * Set only by show(LOTTERY); the LOTTERY branches of touchUp read its isStart flag to block
	 * closing, gifts and repeat charges while the wheel spins.
	 */
	private Lottery lottery;
	/**
	 * Coin package chosen by the LACKCOINHINT layout from Data.coinLack; the okBtn handler reads
	 * it afterwards to pick a PayType and the amount to credit.
	 */
	private int CZNum;
	/**
	 * Row of Constant.GIFTDATA used by the GIFT layout (0 to 3); the gift payment callback uses it
	 * again to choose which rewards to grant.
	 */
	private int giftIndex;
	
	/**
	 * Fills a 960x540 pixmap with black at 70% alpha and turns it into a texture for the overlay.
	 * The pixmap is disposed straight away because the Texture already holds the pixel data.
	 */
	public CommonDialog(ScreenUtil screen)
	{
		this.screen = screen;
		Pixmap pixmap=new Pixmap(960, 540, Format.RGBA4444);
		pixmap.setColor(0, 0, 0, 0.7f);
		pixmap.fill();
		grayImg = new Image(new Texture(pixmap));
		pixmap.dispose();
	}
	/**
	 * msgIndex is read only by LACKCOINHINT, HINT and RESULT, as an index into Constant.TEXTS; the
	 * other types ignore it, and callers pass -1 for them.
	 */
	public void show(DialogType type,int msgIndex)
	{
		// Clearing first makes a dialog replace the current one rather than stack on it, as when
		// LOTTERY opens RESULT or LACKCOINHINT.
		screen.dialogStage.clear();
		this.type = type;
		switch (type)
		{
			case COIN:
			{ // 金币
				dialog = new Window("",new WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
						Color.WHITE, new TextureRegionDrawable(new TextureRegion(screen.getTexture("file/frame.bin")))));
				// Positions are in the 960x540 layout the overlay covers: 140 + 680/2 = 480 and 61
				// + 418/2 = 270, so the window is centred.
				dialog.setBounds(140, 61, 680, 418);
				titleLabel = new Label("购 买 金 币",new LabelStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
				// 340 is half of the 680-pixel dialog width, so the title is centred in the frame.
				titleLabel.setPosition(340-titleLabel.getWidth()/2, 364);
				dialog.addActor(titleLabel);
				
				Table itemTable = new Table();
				TextureEx itembg=screen.getTexture("file/coinItemBg.bin");
				BitmapFont coinFont=screen.getBitmapFont("font/coinNumFont.fnt");
				itemTable.add(new CoinItem(screen, 30000, itembg, coinFont));
				itemTable.add(new CoinItem(screen, 20000, itembg, coinFont));
				itemTable.add(new CoinItem(screen, 10000, itembg, coinFont));
				itemTable.add(new CoinItem(screen, 6000, itembg, coinFont));
				itemTable.add(new CoinItem(screen, 2000, itembg, coinFont));
				// The empty style draws no background or scroll bars. Disabling only the y axis
				// lets the single row of five coin items scroll sideways.
				ScrollPane pane = new ScrollPane(itemTable,new ScrollPaneStyle(null, null, null, null, null));
				pane.setBounds(21, 16, 640, 346);
				pane.setScrollingDisabled(false, true);
				dialog.addActor(pane);
				
				exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(
						screen.main.getManager().get("file/quxiaoBtn0.bin",TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(
								screen.main.getManager().get("file/quxiaoBtn1.bin",TextureEx.class))));
				exitBtn.setBounds(625, 363, 60, 58);
				dialog.addActor(exitBtn);
				exitBtn.addListener(this);
			}
				break;
			case GIFT:
			{ // 领取礼包
				dialog = new Window("",new WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
						Color.WHITE, new TextureRegionDrawable(new TextureRegion(screen.getTexture("file/giftFrame.bin")))));
				// Centred the same way: 135 + 690/2 = 480 and 25 + 490/2 = 270.
				dialog.setBounds(135, 25, 690, 490);
				
				// MathUtils.random(3) returns 0 to 3 inclusive, which matches the four reward
				// cases in the gift payment callback.
				giftIndex = MathUtils.random(3); // 随机礼包
				// Shine spins by itself in its act(), giving a rotating glow behind the three
				// reward slots.
				shineImg = new Shine(screen.getTexture("bg/shineBig.bin"), 115, 5, 460, 460, 0.5f);
				dialog.addActor(shineImg);
				
				// Slots sit 170 pixels apart. The first two show item icons picked through
				// GIFTDATA[giftIndex][0] and [1], each with a fixed count of 3 to match the += 3
				// granted on payment. The third shows coins with the count from
				// GIFTDATA[giftIndex][2].
				addGiftIcon(0, 126, 190);
				addIconNum("× "+3, 126, 150);
				addGiftIcon(1, 296, 190);
				addIconNum("× "+3, 296, 150);
				addGiftIcon(2, 466, 190);
				addIconNum("× "+Constant.GIFTDATA[giftIndex][2], 466, 150);

				recieveBtn = screen.getImageButton(screen.main.getManager(), 
						"item/btnYellowUp.bin", "item/btnYellowDown.bin", "立即领取",
						screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 215, 35, 260, 80);
				dialog.addActor(recieveBtn);
				recieveBtn.addListener(this);
				
				exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(
						screen.main.getManager().get("file/quxiaoBtn0.bin",TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(
								screen.main.getManager().get("file/quxiaoBtn1.bin",TextureEx.class))));
				exitBtn.setBounds(635, 415, 60, 58);
				dialog.addActor(exitBtn);
				exitBtn.addListener(this);
			}
				break;
			case ADVERTISEMENT:
			{
				dialog = new Window("",new WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
						Color.WHITE, new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/advertisement.bin",TextureEx.class)))));
				dialog.setBounds(125, 35, 709, 469);
				
				// In this layout okBtn and recieveBtn are both payment buttons; touchUp sends
				// okBtn to PayType.COIN30000 and recieveBtn to PayType.COIN20000.
				okBtn = screen.getImageButton(screen.main.getManager(), 
						"item/btnYellowUp.bin", "item/btnYellowDown.bin", "充值15元",
						screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 50, 0, 260, 80);
				dialog.addActor(okBtn);
				okBtn.addListener(this);
				recieveBtn = screen.getImageButton(screen.main.getManager(), 
						"item/btnUp.bin", "item/btnDown.bin", "充值10元",
						screen.main.getManager().get("font/btnFont.fnt", BitmapFont.class), 399, 0, 260, 80);
				dialog.addActor(recieveBtn);
				recieveBtn.addListener(this);
				
				exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(
						screen.main.getManager().get("file/quxiaoBtn0.bin",TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(
								screen.main.getManager().get("file/quxiaoBtn1.bin",TextureEx.class))));
				exitBtn.setBounds(654, 414, 60, 58);
				dialog.addActor(exitBtn);
				exitBtn.addListener(this);
			}
				break;
			case LACKCOINHINT:
			{
				dialog = new Window("",new WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
						Color.WHITE, new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("item/bg.bin",TextureEx.class)))));
				// Same 560x400 frame as HINT and RESULT, centred at 200 + 280 = 480 and 70 + 200 =
				// 270.
				dialog.setBounds(200, 70, 560, 400);
				
				Image btnShadow = new Image(screen.main.getManager().get("item/btnShadow.bin",TextureEx.class));
				btnShadow.setPosition(0, 0);
				dialog.addActor(btnShadow);
				titleLabel = new Label("补充金币",new LabelStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
				titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
				dialog.addActor(titleLabel);
				// The message comes from the caller. The lottery passes 18 when the player has
				// fewer than 2000 coins.
				Label textLabel = new Label(Constant.TEXTS[msgIndex], new Label.LabelStyle(screen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Constant.MISSIONCOLOR));
				textLabel.setPosition(40, 200-textLabel.getHeight()/2);
				dialog.addActor(textLabel);

				shineImg = new Shine(screen.getTexture("bg/shine.bin"), 200, 207, 130, 130, 1f);
				dialog.addActor(shineImg);
				iconImg = new Image(screen.main.getManager().get("file/coinSmall.bin",TextureEx.class));
				iconImg.setBounds(230, 230, 80, 85);
				dialog.addActor(iconImg);
				
				// Tiers by shortfall: under 2000 gives 10000 + 2000 bonus for 6; under 20000 gives
				// 20000 + 5000 for 10; under 30000 gives 30000 + 9000 for 15. For example,
				// coinLack 1500 takes the first tier. At 30000 or more no branch matches, so the
				// labels show 0 and CZNum keeps its earlier value (0 on first use).
				int RMBNum=0,ZSNum=0;
				if(Data.coinLack < 2000){
					CZNum = 10000;
					ZSNum = 2000;
					RMBNum = 6;
				}else if(Data.coinLack < 20000){
					CZNum = 20000;
					ZSNum = 5000;
					RMBNum = 10;
				}else if(Data.coinLack < 30000){
					CZNum = 30000;
					ZSNum = 9000;
					RMBNum = 15;
				}
				
				Label cZNumLabel = new Label(CZNum+"", new Label.LabelStyle(screen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Color.RED));
				cZNumLabel.setPosition(410, 255);
				dialog.addActor(cZNumLabel);
				
				Label zSNumLabel = new Label(ZSNum+"", new Label.LabelStyle(screen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Color.RED));
				zSNumLabel.setPosition(190, 185);
				dialog.addActor(zSNumLabel);

				Label rMBLabel = new Label(RMBNum+"", new Label.LabelStyle(screen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Color.BLACK));
				rMBLabel.setPosition(145, 78);
				dialog.addActor(rMBLabel);

				// touchUp handles this button by first reopening any dialog saved in Data.lastType
				// and then starting the payment chosen by CZNum.
				okBtn = screen.getImageButton(screen.main.getManager(), 
						"item/btnYellowUp.bin", "item/btnYellowDown.bin", "领取金币",
						screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 150, 0, 260, 80);
				dialog.addActor(okBtn);
				okBtn.addListener(this);
				
				exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(
						screen.main.getManager().get("file/quxiaoBtn0.bin",TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(
								screen.main.getManager().get("file/quxiaoBtn1.bin",TextureEx.class))));
				exitBtn.setBounds(505, 345, 60, 58);
				dialog.addActor(exitBtn);
				exitBtn.addListener(this);
			}
				break;
			case HINT: // 提示
			{
				// HINT is the only type that builds its frame through dialogBgInit, which also
				// adds the centred text shadow.
				dialogBgInit();
				
				titleLabel = new Label("提    示",new LabelStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
				titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
				dialog.addActor(titleLabel);
				Label textLabel = new Label(Constant.TEXTS[msgIndex], new Label.LabelStyle(screen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Constant.MISSIONCOLOR));
				textLabel.setPosition(65, 210-textLabel.getHeight()/2);
				dialog.addActor(textLabel);
				
				okBtn = screen.getImageButton(screen.main.getManager(), 
						"item/btnUp.bin", "item/btnDown.bin", "确  定",
						screen.main.getManager().get("font/btnFont.fnt", BitmapFont.class), 150, 0, 260, 80);
				dialog.addActor(okBtn);
				okBtn.addListener(this);
				exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(
						screen.main.getManager().get("file/quxiaoBtn0.bin",TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(
								screen.main.getManager().get("file/quxiaoBtn1.bin",TextureEx.class))));
				exitBtn.setBounds(505, 345, 60, 58);
				dialog.addActor(exitBtn);
				exitBtn.addListener(this);
			}
				break;
			case LOTTERY:
			{ // 幸运抽奖
				dialog = new Window("",new WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
						Color.WHITE, new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/lotteryBg.bin",TextureEx.class)))));
				dialog.setBounds(125, 35, 709, 469);
				
				// A new Lottery each time, so every spin starts from cell 0 with timeLimit 0.5 and
				// counters at zero.
				lottery = new Lottery();
				dialog.addActor(lottery);
				
				// okBtn spins for 2000 coins. recieveBtn opens the GIFT dialog with Data.lastType
				// set to LOTTERY, so leaving GIFT comes back here.
				okBtn = screen.getImageButton(screen.main.getManager(), 
						"item/btnYellowUp.bin", "item/btnYellowDown.bin", "立即抽奖",
						screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 50, 0, 260, 80);
				dialog.addActor(okBtn);
				okBtn.addListener(this);
				
				recieveBtn = screen.getImageButton(screen.main.getManager(), 
						"item/btnUp.bin", "item/btnDown.bin", "超值礼包",
						screen.main.getManager().get("font/btnFont.fnt", BitmapFont.class), 399, 0, 260, 80);
				dialog.addActor(recieveBtn);
				recieveBtn.addListener(this);
				
				exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(
						screen.main.getManager().get("file/quxiaoBtn0.bin",TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(
								screen.main.getManager().get("file/quxiaoBtn1.bin",TextureEx.class))));
				exitBtn.setBounds(654, 414, 60, 58);
				dialog.addActor(exitBtn);
				exitBtn.addListener(this);
			}
				break;
			case RESULT: // 抽奖结果
			{
				dialog = new Window("",new WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
						Color.WHITE, new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("item/bg.bin",TextureEx.class)))));
				dialog.setBounds(200, 70, 560, 400);
				
				Image btnShadowImg = new Image(screen.main.getManager().get("item/btnShadow.bin",TextureEx.class));
				btnShadowImg.setPosition(0, 0);
				dialog.addActor(btnShadowImg);
				titleLabel = new Label("领 取 奖 励",new LabelStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
				titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
				dialog.addActor(titleLabel);
				Label textLabel = new Label(Constant.TEXTS[msgIndex], new Label.LabelStyle(screen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Constant.MISSIONCOLOR));
				textLabel.setPosition(280-textLabel.getWidth()/2, 230);
				dialog.addActor(textLabel);

				shineImg = new Shine(screen.getTexture("bg/shine.bin"), 205, 100, 150, 150, 1f);
				dialog.addActor(shineImg);

				// Data.result must already hold a prize id before RESULT is shown. Lottery sets it
				// when slowing starts, before it calls show(RESULT).
				iconImg = new Image(screen.main.getManager().get(Constant.PROPNAME[Data.result],TextureEx.class));
				iconImg.setPosition(280-iconImg.getWidth()/2, 125);
				dialog.addActor(iconImg);
				
				// Both this button and the close button call acceptResult, so the prize is granted
				// whichever one the player releases.
				okBtn = screen.getImageButton(screen.main.getManager(), 
						"item/btnYellowUp.bin", "item/btnYellowDown.bin", "领  取",
						screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 150, 0, 260, 80);
				dialog.addActor(okBtn);
				okBtn.addListener(this);
				exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(
						screen.main.getManager().get("file/quxiaoBtn0.bin",TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(
								screen.main.getManager().get("file/quxiaoBtn1.bin",TextureEx.class))));
				exitBtn.setBounds(505, 345, 60, 58);
				dialog.addActor(exitBtn);
				exitBtn.addListener(this);
			}
				break;
			default:
				break;
		}
		
		// The overlay goes in before the window so it draws beneath it. Because the same Image
		// instance is reused, the clear() at the top of show() must run first.
		screen.dialogStage.addActor(grayImg);
		screen.dialogStage.addActor(dialog);
	}
	
	/**
	 * Assigns the shared 560x400 frame to dialog, with a text shadow centred at x = 280 and a
	 * button shadow at the origin. It must run before anything is added to dialog.
	 */
	private void dialogBgInit()
	{
		dialog = new Window("",new WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
				Color.WHITE, new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("item/bg.bin",TextureEx.class)))));
		dialog.setBounds(200, 70, 560, 400);
		
		Image textShadowImg = new Image(screen.main.getManager().get("item/textShadow.bin",TextureEx.class));
		textShadowImg.setPosition(280-textShadowImg.getWidth()/2, 180);
		dialog.addActor(textShadowImg);
		Image btnShadowImg = new Image(screen.main.getManager().get("item/btnShadow.bin",TextureEx.class));
		btnShadowImg.setPosition(0, 0);
		dialog.addActor(btnShadowImg);
	}
	
	/**
	 * Icons are centred on their background: 53, 48 and 58 are about half of the 107, 96 and 116
	 * icon sizes. Index 2 always shows the coin icon. Indexes 0 and 1 map
	 * GIFTDATA[giftIndex][index] through BUFFHINT to an asset, so giftIndex must be set before the
	 * call.
	 */
	private void addGiftIcon(int index,float x,float y)
	{
		Image bgImg = new Image(screen.getTexture("file/buffBg.bin"));
		bgImg.setPosition(x, y);
		dialog.addActor(bgImg);
		if(index>1){
			Image iconImg = new Image(screen.main.getManager().get("file/coinSmall.bin", TextureEx.class));
			iconImg.setBounds(bgImg.getWidth()/2+x-53, bgImg.getHeight()/2+y-58, 107, 116);
			dialog.addActor(iconImg);
		}else{
			Image iconImg = new Image(screen.main.getManager().get(Constant.BUFFHINT[Constant.GIFTDATA[giftIndex][index]], TextureEx.class));
			iconImg.setBounds(bgImg.getWidth()/2+x-48, bgImg.getHeight()/2+y-58, 96, 116);
			dialog.addActor(iconImg);
		}
	}
	/**
	 * Centres the label on x + 55 using its preferred width, so labels of different lengths line
	 * up under their slot.
	 */
	private void addIconNum(String num,float x,float y)
	{
		Label numLabel = new Label(num, new Label.LabelStyle(screen.getBitmapFont("font/giftFont.fnt"), Color.BLACK));
		numLabel.setPosition(x+55-numLabel.getPrefWidth()/2, y);
		dialog.addActor(numLabel);
	}

	
	/**
	 * Returning true is what makes scene2d send the matching touchUp to this listener; the click
	 * sound plays only for the three tracked buttons.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,int button)
	{
		Actor actor=event.getListenerActor();
		if(actor==exitBtn || actor==recieveBtn || actor==okBtn){
			LobbySoundUtil.getInstance(screen.main).playClick();
		}
		return true;
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,int button)
	{
		Actor actor=event.getListenerActor();
		// Branches are tried in this order: close, recieve, ok. Each one uses isOnBound on the
		// listener actor and the release point.
		if (screen.isOnBound(actor, exitBtn, x, y))
		{
			// The coin shop returns to the dialog saved in Data.lastType, then clears it so the
			// next close goes straight back to the screen.
			if(type == DialogType.COIN){
				if(Data.lastType==null){
					screen.dialogStage.clear();
					screen.addProcess(screen.stage);
				}else{
					switch (Data.lastType) {
					case LOTTERY:
						screen.commonDialog.show(DialogType.LOTTERY, -1);
						break;
					case MISSIONHINT:
						screen.mapDialog.show(DialogType.MISSIONHINT, Data.clickLevel);
						break;
					case BUYFRAME: // 车框购买界面
						screen.modelDialog.show(DialogType.BUYFRAME);
						break;
					case COINGIFT: // 金币礼包
						screen.shopDialog.show(DialogType.COINGIFT);
						break;
					}
					Data.lastType=null;
				}
			}else if(type == DialogType.LACKCOINHINT){
				if(screen instanceof GameScreen){
					GameScreen gameScreen=(GameScreen)screen;
					gameScreen.switchState(gameScreen.lastState);
				}else{
					screen.commonDialog.show(DialogType.COIN, -1);
				}
			}else if (type == DialogType.LOTTERY){
				// Closing is ignored while the wheel spins, so the result step cannot be skipped
				// mid-spin.
				if(!lottery.isStart){
					screen.dialogStage.clear();
					screen.addProcess(screen.stage);
				}
			}else if(type == DialogType.GIFT){
				if(Data.lastType==null){
					screen.dialogStage.clear();
					screen.addProcess(screen.stage);
				}else{
					switch (Data.lastType) {
					case LOTTERY:
						screen.commonDialog.show(DialogType.LOTTERY, -1);
						break;
					}
					Data.lastType=null;
				}
			}else if (type == DialogType.RESULT){
				// Closing the result still grants the prize, then returns to the frame-buying
				// dialog if that is where the player came from.
				acceptResult();
				if(Data.lastType==DialogType.BUYFRAME){
					screen.modelDialog.show(DialogType.BUYFRAME);
					Data.lastType=null;
				}else{
					screen.dialogStage.clear();
					screen.addProcess(screen.stage);
				}
			}else{
				screen.dialogStage.clear();
				screen.addProcess(screen.stage);
			}
		}
		else if (screen.isOnBound(actor, recieveBtn, x, y))
		{
			if(type == DialogType.GIFT){ // "领取礼包"	
				// On success the callback closes the dialog, then adds three of each of two items
				// plus 1000 coins for the chosen giftIndex. Each counter is saved right after it
				// changes.
				PayUtil.pay(screen.main.getActivity(), PayType.GIFT, new IPayCallback() {
					@Override
					public void onPayFinish(boolean isPayOk) {
						if(isPayOk){
							Data.lastType =null;
							screen.dialogStage.clear();
							screen.addProcess(screen.stage);
							switch(giftIndex){
							case 0: // 加速->冰橇, +1000金币
								Data.deadSpeed5Count += 3;
								screen.main.commit2Sp("DeadSpeed5", Data.deadSpeed5Count);
								Data.jjzCount += 3;
								screen.main.commit2Sp("jjzCount", Data.jjzCount);
								Data.coinNum += 1000;
								screen.main.commit2Sp("coinNum", Data.coinNum);
								break;
							case 1: // 弹簧->200速, +1000金币
								Data.TSCount += 3;
								screen.main.commit2Sp("TSCount", Data.TSCount);
								Data.speed200Count += 3;
								screen.main.commit2Sp("speed200", Data.speed200Count);
								Data.coinNum += 1000;
								screen.main.commit2Sp("coinNum", Data.coinNum);
								break;
							case 2: // 加速->弹簧, +1000金币
								Data.deadSpeed5Count += 3;
								screen.main.commit2Sp("DeadSpeed5", Data.deadSpeed5Count);
								Data.TSCount += 3;
								screen.main.commit2Sp("TSCount", Data.TSCount);
								Data.coinNum += 1000;
								screen.main.commit2Sp("coinNum", Data.coinNum);
								break;
							case 3: // 冰橇->200速, +1000金币
								Data.jjzCount += 3;
								screen.main.commit2Sp("jjzCount", Data.jjzCount);
								Data.speed200Count += 3;
								screen.main.commit2Sp("speed200", Data.speed200Count);
								Data.coinNum += 1000;
								screen.main.commit2Sp("coinNum", Data.coinNum);
								break;
							}
						}
					}
				});
			}else if (type == DialogType.ADVERTISEMENT){ // 10元购买25000金币
				// Adds 25000 coins. The firstCZ10 flag is cleared and saved, so the extra unlock
				// card is granted only on the first such purchase.
				PayUtil.pay(screen.main.getActivity(), PayType.COIN20000, new IPayCallback() {
					@Override
					public void onPayFinish(boolean isPayOk) {
						if(isPayOk){
							Data.coinNum += 25000;
							screen.main.commit2Sp("coinNum", Data.coinNum);
							if (Data.firstCZ10)
							{
								Data.firstCZ10 = false;
								screen.main.commit2Sp("FISRTCZ10", Data.firstCZ10);
								Data.unlockCardCount++;
								screen.main.commit2Sp("UnlockCard", Data.unlockCardCount);
							}
						}
					}
				});
			}
			else if (type == DialogType.LOTTERY && !lottery.isStart) // "超值礼包"
			{
				// lastType has to be set so that closing GIFT reopens the lottery.
				Data.lastType = DialogType.LOTTERY;
				screen.commonDialog.show(DialogType.GIFT, -1);
			}
		}
		else if (screen.isOnBound(actor, okBtn, x, y))
		{
			if (type == DialogType.HINT) // 提示信息
			{
				screen.dialogStage.clear();
				screen.addProcess(screen.stage);
			}
			else if(type == DialogType.LACKCOINHINT ) // 领取金币
			{
				// Any saved dialog is reopened first. CZNum is read after that, and none of these
				// dialogs change it, so the payment still uses the package the prompt showed.
				if(Data.lastType == DialogType.LOTTERY){ 
					screen.commonDialog.show(DialogType.LOTTERY, -1);
					Data.lastType=null;
				}else if(Data.lastType == DialogType.MISSIONHINT){ 
					screen.mapDialog.show(DialogType.MISSIONHINT, Data.clickLevel);
					Data.lastType=null;
				}else if(Data.lastType == DialogType.BUYFRAME){ // 车框购买界面
					screen.modelDialog.show(DialogType.BUYFRAME);
					Data.lastType=null;
				}else if(Data.lastType == DialogType.COINGIFT){ // 金币礼包
					screen.shopDialog.show(DialogType.COINGIFT);
					Data.lastType=null;
				}
				// In GameScreen the payment goes to screen.setPay. Elsewhere PayUtil is called
				// here and credits CZNum plus the bonus: 10000 + 2000 = 12000, 20000 + 5000 =
				// 25000, 30000 + 9000 = 39000.
				if (screen instanceof GameScreen)
				{
					if(CZNum==10000){
						screen.setPay(PayType.COIN10000);
					}else if(CZNum==20000){
						screen.setPay(PayType.COIN20000);
					}else if(CZNum==30000){
						screen.setPay(PayType.COIN30000);
					}
				}
				else
				{
					if(CZNum==10000){
						PayUtil.pay(screen.main.getActivity(), PayType.COIN10000, new IPayCallback() {
							@Override
							public void onPayFinish(boolean isPayOk) {
								if(isPayOk){
									Data.coinNum += 12000;
									screen.main.commit2Sp("coinNum", Data.coinNum);
									screen.dialogStage.clear();
									screen.addProcess(screen.stage);
								}
							}
						});
					}else if(CZNum==20000){
						PayUtil.pay(screen.main.getActivity(), PayType.COIN20000, new IPayCallback() {
							@Override
							public void onPayFinish(boolean isPayOk) {
								if(isPayOk){
									Data.coinNum += 25000;
									screen.main.commit2Sp("coinNum", Data.coinNum);
									screen.dialogStage.clear();
									screen.addProcess(screen.stage);
								}
							}
						});
					}else if(CZNum==30000){
						PayUtil.pay(screen.main.getActivity(), PayType.COIN30000, new IPayCallback() {
							@Override
							public void onPayFinish(boolean isPayOk) {
								if(isPayOk){
									Data.coinNum += 39000;
									screen.main.commit2Sp("coinNum", Data.coinNum);
									screen.dialogStage.clear();
									screen.addProcess(screen.stage);
								}
							}
						});
					}

				}
			}
			else if (type == DialogType.ADVERTISEMENT) // 15元购买39000金币
			{
				// Adds 39000 coins. The first time only, it also clears firstCZ15, grants the item
				// behind isBuyBJ and, on ShopScreen, updates the shop buttons.
				PayUtil.pay(screen.main.getActivity(), PayType.COIN30000, new IPayCallback() {
					@Override
					public void onPayFinish(boolean isPayOk) {
						if(isPayOk){
							Data.coinNum += 39000;
							screen.main.commit2Sp("coinNum", Data.coinNum);
							if (Data.firstCZ15)
							{
								Data.firstCZ15 = false;
								screen.main.commit2Sp("FISRTCZ15", Data.firstCZ15);
								if (screen instanceof ShopScreen)
									((ShopScreen) screen).setBtn(false, true);
								Data.isBuyBJ = true;
								screen.main.commit2Sp("buyBJ", Data.isBuyBJ);
							}
						}
					}
				});
			}
			else if (type == DialogType.LOTTERY)
			{
				// Each spin costs 2000. The isStart check keeps taps during a spin from charging
				// again. When short, the gap becomes coinLack, for example 500 coins gives 1500,
				// which selects the first LACKCOINHINT tier.
				if(Data.coinNum >= 2000){
					if(!lottery.isStart){
						Data.coinNum -= 2000;
						screen.main.commit2Sp("coinNum", Data.coinNum);
						lottery.setStart(true);
					}
				}else{
					Data.coinLack = 2000 - Data.coinNum;
					screen.commonDialog.show(DialogType.LACKCOINHINT, 18);
					// Set after show() because show() does not read lastType; the shortage
					// prompt's okBtn then returns to the lottery.
					Data.lastType = DialogType.LOTTERY;
				}
			}
			else if(type == DialogType.RESULT){
				acceptResult();
				if(Data.lastType==DialogType.BUYFRAME){
					screen.modelDialog.show(DialogType.BUYFRAME);
					Data.lastType=null;
				}else{
					screen.dialogStage.clear();
					screen.addProcess(screen.stage);
				}
			}
			
		}
		
	}
	
	/**
	 * Adds one to the counter for prize ids 1 to 10 and saves it. Ids 11 and 12 set ownership
	 * flags instead, so winning them again changes nothing. Any other value is ignored.
	 */
	private void acceptResult()
	{
		switch (Data.result){
		case 1: // 冰橇
			Data.jjzCount++;
			screen.main.commit2Sp("jjzCount", Data.jjzCount);
			break;
		case 2: // 弹簧
			Data.TSCount++;
			screen.main.commit2Sp("TSCount", Data.TSCount);
			break;
		case 3: // 200滑步卡
			Data.speed200Count++;
			screen.main.commit2Sp("speed200", Data.speed200Count);
			break;
		case 4: // 400加速卡
			Data.speed400Count++;
			screen.main.commit2Sp("speed400", Data.speed400Count);
			break;
		case 5: // 5秒加速卡
			Data.deadSpeed5Count++;
			screen.main.commit2Sp("DeadSpeed5", Data.deadSpeed5Count);
			break;
		case 6: // 加速卡
			Data.deadSpeedCount++;
			screen.main.commit2Sp("deadSpeed", Data.deadSpeedCount);
			break;
		case 7: // 雪球卡
			Data.snowCount++;
			screen.main.commit2Sp("snowCount", Data.snowCount);
			break;
		case 8: // 流星卡
			Data.meteorCount++;
			screen.main.commit2Sp("meteorCount", Data.meteorCount);
			break;
		case 9: // 车框解锁卡
			Data.unlockCardCount++;
			screen.main.commit2Sp("UnlockCard", Data.unlockCardCount);
			break;
		case 10: // 所有车框解锁卡
			Data.unlockAllCount++;
			screen.main.commit2Sp("UnlockAll", Data.unlockAllCount);
			break;
		case 11: // 座驾
			Data.isBuyWK = true;
			screen.main.commit2Sp("buyWK", Data.isBuyWK);
			break;
		case 12: // 座驾
			Data.isBuyBJ = true;
			screen.main.commit2Sp("buyBJ", Data.isBuyBJ);
			break;
		}
	}
	
	/**
	 * Image that turns about its centre by one degree per act() call, regardless of delta, so its
	 * speed follows the frame rate.
	 */
	class Shine extends Image
	{
		private float rotation;

		public Shine(TextureEx texture, float x, float y, float width,
				float height, float alpha)
		{
			super(texture);
			setBounds(x, y, width, height);
			// The origin at the centre makes the rotation spin the image in place rather than
			// around its corner.
			setOrigin(width / 2, height / 2);
			setColor(1, 1, 1, alpha);
		}

		@Override
		public void act(float delta)
		{
			// Counts down from 360 toward 0 and wraps back to 360 below zero.
			rotation -= 1;
			if (rotation < 0)
				rotation = 360;
			setRotation(rotation);
		}
		
	}
	
	/**
	 * Twelve prize cells in a 3x4 grid with a highlight that steps through them in row-major
	 * order. The steps speed up, run at top speed for a while, then slow down and stop on a cell
	 * whose prize id equals Data.result.
	 */
	class Lottery extends Group
	{
		private int index;
		private float timer;
		private int count;
		private boolean isStart;
		/**
		 * 减速阶段
		 */
		private boolean isAddLimit;
		/**
		 * Seconds the highlight stays on one cell; it falls toward 0.1 while speeding up and rises
		 * back to 0.5 while slowing down.
		 */
		private float timeLimit = 0.5f;
		
		/**
		 * Prize id per cell in row-major order. Ids 1 to 12 each appear exactly once, so the wheel
		 * can always reach the drawn result.
		 */
		private int[] lotteryItem=new int[]{3,2,9,4,5,    10,11,6,8,    12,1,7};
		private LotteryItem[] items=new LotteryItem[12];
		
		public Lottery()
		{
			for(int i=0;i<3;i++)
			{
				for(int j=0;j<4;j++)
				{
					// Columns land at x = 193, 275, 357 and 439 (82 apart), and rows at y = 281,
					// 201 and 121 from top to bottom.
					items[i*4+j] = new LotteryItem(screen,(j+1)*2+191+j*80,361-(i+1)*80,lotteryItem[i*4+j]);
					addActor(items[i*4+j]);
				}
			}
		}
				
		@Override
		public void act(float delta)
		{
			super.act(delta);
			if(isStart){
				timer+=delta;
				
				// Relit every frame while spinning, so the current cell stays highlighted until
				// its time runs out.
				items[index].setLight(true);
				if(timer>timeLimit)
				{
					timer=0;
					items[index].setLight(false);
					
					if(isAddLimit){ // 减速阶段
						timeLimit+=0.1f;
						// Before this point the cell is never checked. After it, each step
						// compares the cell it just left with Data.result, so the wheel can stop
						// only at the slow 0.5 s pace.
						if(timeLimit>0.5f){
							timeLimit=0.5f;
							if(lotteryItem[index] == Data.result){
								isStart=false;
								// Stops the wheel and opens the result dialog with message 17.
								// That show() clears the stage, removing this group.
								screen.commonDialog.show(DialogType.RESULT, 17);
							}
						}
					}else{ // 加速阶段
						// 0.5 drops to 0.35, then 0.2, then 0.05, which is clamped to 0.1. From
						// then on every step counts, and the 31st step at top speed starts the
						// slowing phase.
						timeLimit-=0.15f;
						if(timeLimit<0.1f){
							timeLimit=0.1f;
							count++;
							
							if(count>30){
								isAddLimit=true;
								// The prize is drawn once, when slowing begins, so it is fixed
								// while the wheel decelerates toward it.
								Data.result= getLotteryResult();
							}
						}
					}
					
					index++;
					if(index>11){
						index=0;
					}
				}
			}
		}
		
		/**
		 * 随机一个结果
		 */
		private int getLotteryResult()
		{
			// roll is 0 to 99999. 99991 to 99999 (9 values) gives 11. 99901 to 99990 (90 values)
			// gives 12. 96001 to 99900 (3900 values) gives one of 7 to 10, and 0 to 96000 gives
			// one of 1 to 6. So ids 1 to 6 come up about 96% of the time.
			int roll = MathUtils.random(99999);
			LogS.e(CommonDialog.class.getSimpleName(), roll+"", false);
			return roll>99990?11:roll>99900?12:roll>96000?MathUtils.random(7, 10):MathUtils.random(1,6);
		}

		public boolean isStart()
		{
			return isStart;
		}

		/**
		 * Called by the okBtn handler right after charging for a spin; act() clears the flag
		 * itself when the wheel stops.
		 */
		public void setStart(boolean isStart)
		{
			this.isStart = isStart;
		}
		
	}

}
