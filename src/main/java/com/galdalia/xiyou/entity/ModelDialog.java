/*
 * Builds and swaps the modal popups of the selection screen: buying buffs before a game, settings,
 * the rank list, daily missions, the daily rank reward, and two contact panels. show() clears the
 * screen's dialog stage and adds a fresh Window plus a shared dimming image. This object is also
 * the InputListener for every button it creates, so touchUp tells buttons apart by comparing the
 * event's listener actor with the current button fields. For the rank panel, RankUI starts a
 * network fetch on a worker thread, and its act() later builds the list on the render thread once
 * the volatile isShowRank flag is raised.
 */
package com.galdalia.xiyou.entity;

import android.app.ProgressDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.entity.BuyBuffItem.BuffBuyType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.HttpUtil;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.view.ModelSelectScreen;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance is reused for every dialog type; each show() replaces the button fields, so touch
 * handling only matches buttons of the dialog now on screen.
 */
public class ModelDialog extends InputListener {
	private ModelSelectScreen screen;
	private DialogType type;
	private Window dialog;
	private ImageButton exitBtn,aboutBtn,okBtn,rankRewardBtn;
	private Image grayImg,iconImg;
	private Label titleLabel;
	private Table musicOnOffBtn,soundOnOffBtn;
	private TextureRegionDrawable upOnDrawable,upOffDrawable;
	private Image musicOnOffIcon,soundOnOffIcon;
	private ProgressDialog progressDialog;
	/**
	 * Raised by the fetch thread after rankArray is stored, and cleared by RankUI.act once the
	 * list has been built.
	 */
	private volatile boolean isShowRank;
	/**
	 * Written by the fetch thread; a null result leaves the flag down so act() never reads it.
	 */
	private JSONArray rankArray;
	/**
	 * The dimming overlay is made once here and reused by every show(), so repeated dialogs do not
	 * create new textures.
	 */
	public ModelDialog(ModelSelectScreen screen) {
		this.screen = screen;
		// 960x540 black at alpha 0.7 covers the whole screen behind the dialog and darkens it.
		Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
		pixmap.setColor(0, 0, 0, 0.7f);
		pixmap.fill();
		grayImg = new Image(new Texture(pixmap));
		// The Texture has already taken its own copy of the pixels, so the Pixmap can be freed
		// straight away.
		pixmap.dispose();
	}
	/**
	 * Clearing the dialog stage first means only one dialog is ever shown; calls made from inside
	 * a dialog, such as opening ABOUT from SET, replace the current one.
	 */
	public void show(DialogType type) {
		screen.dialogStage.clear();
		this.type = type;
		switch (type) {
		case BUYFRAME:
			dialog = new Window("",new Window.WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
					Color.WHITE, 
					new TextureRegionDrawable(new TextureRegion(screen.getTexture("file/buffFrame.bin")))));
			dialog.setBounds(187, 137, 585, 266);
			titleLabel = new Label("金币兑换", new LabelStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setFontScale(0.8f);
			// 293 is half of the 585-wide window, so subtracting half the label width centres the
			// title.
			titleLabel.setPosition(293-titleLabel.getPrefWidth()/2, 226);
			dialog.addActor(titleLabel);
			
			// All seven items go into a single row because row() is never called, so the pane
			// scrolls sideways.
			Table itemTable = new Table();
			itemTable.add(new BuyBuffItem(screen, BuffBuyType.TS));
			itemTable.add(new BuyBuffItem(screen, BuffBuyType.shield));
			itemTable.add(new BuyBuffItem(screen, BuffBuyType.dead2500));
			itemTable.add(new BuyBuffItem(screen, BuffBuyType.buff800));
			itemTable.add(new BuyBuffItem(screen, BuffBuyType.gift));
			itemTable.add(new BuyBuffItem(screen, BuffBuyType.dead5s));
			itemTable.add(new BuyBuffItem(screen, BuffBuyType.buff400));
			
			// A style made only of nulls gives the pane no background and no scroll bars.
			ScrollPane buffPane = new ScrollPane(itemTable, new ScrollPaneStyle(null, null, null, null, null));
			buffPane.setBounds(9, 0, 567, 240);
			buffPane.setScrollingDisabled(false, false);
			dialog.addActor(buffPane);
			
			
			exitBtn = new ImageButton(
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), 
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(545,226,40,40);
			dialog.addActor(exitBtn);
			// Closing this dialog also starts the game, as handled in touchUp.
			exitBtn.addListener(this);
			break;

		case SET:
			dialog = new Window("",new Window.WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
					Color.WHITE, 
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("item/bg.bin", TextureEx.class)))));
			dialog.setBounds(200, 70, 560, 400);
			titleLabel = new Label("   系统设置", new LabelStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
			dialog.addActor(titleLabel);
			
			iconImg = new Image(screen.getTexture("file/setIconDialog.bin"));
			iconImg.setPosition(titleLabel.getX(), 355);
			dialog.addActor(iconImg);
			
			Image shadowImg = new Image(screen.getTexture("file/setShadow.bin"));
			shadowImg.setPosition(280-shadowImg.getWidth()/2, 40);
			dialog.addActor(shadowImg);
			
			// The yellow and locked drawables serve as the switch background for the on and off
			// states, and setOnOff swaps between them.
			upOnDrawable = new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("item/btnYellowUp.bin", TextureEx.class)));
			upOffDrawable = new TextureRegionDrawable(new TextureRegion(screen.getTexture("item/btnLock.bin")));
			musicOnOffBtn = new Table();
			musicOnOffBtn.setBounds(265, 240, 156, 48);
			// Both switch knobs are made from this one texture.
			TextureEx onOffIcon = screen.getTexture("file/onOffIcon.bin");
			musicOnOffIcon = new Image(onOffIcon);
			setOnOff(musicOnOffBtn, musicOnOffIcon,Data.isMusicOn);
			musicOnOffBtn.addActor(musicOnOffIcon);
			dialog.addActor(musicOnOffBtn);
			// A Table defaults to letting only its children be touched, so the switch must be
			// enabled to receive taps on its own background.
			musicOnOffBtn.setTouchable(Touchable.enabled);
			musicOnOffBtn.addListener(this);
			
			soundOnOffBtn = new Table();
			soundOnOffBtn.setBounds(265, 160, 156, 48);
			soundOnOffIcon = new Image(onOffIcon);
			setOnOff(soundOnOffBtn, soundOnOffIcon, Data.isSoundOn);
			soundOnOffBtn.addActor(soundOnOffIcon);
			dialog.addActor(soundOnOffBtn);
			soundOnOffBtn.setTouchable(Touchable.enabled);
			soundOnOffBtn.addListener(this);
			
			BitmapFont setFont = screen.getBitmapFont("font/setFont.fnt");
			// The off word sits at the left edge of each row and the orange on word sits at x 450,
			// to the right of the switch, which fits the knob moving right when a setting is on.
			Label musicLabel = new Label("音乐    关",new Label.LabelStyle(setFont, Color.WHITE));
			musicLabel.setPosition(60, 245);
			dialog.addActor(musicLabel);
			Label soundLabel = new Label("音效    关",new Label.LabelStyle(setFont, Color.WHITE));
			soundLabel.setPosition(60, 165);
			dialog.addActor(soundLabel);
			Label musicOffLabel = new Label("开",new Label.LabelStyle(setFont, Color.ORANGE));
			musicOffLabel.setPosition(450, 245);
			dialog.addActor(musicOffLabel);
			Label soundOffLabel = new Label("开",new Label.LabelStyle(setFont, Color.ORANGE));
			soundOffLabel.setPosition(450, 165);
			dialog.addActor(soundOffLabel);
			
			// Tapping this opens the ABOUT dialog in place of the settings.
			aboutBtn = screen.getImageButton(screen.main.getManager(),"item/btnYellowUp.bin", "item/btnYellowDown.bin", "关于我们",
					screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class),150, 60, 260, 80);
			dialog.addActor(aboutBtn);
			aboutBtn.addListener(this);
			
			exitBtn = new ImageButton(
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), 
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(505,345,60,58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			break;
			
		case RANK:
			dialog = new Window("",new Window.WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
					Color.WHITE, 
					new TextureRegionDrawable(new TextureRegion(screen.getTexture("file/rankBg.bin")))));
			dialog.setBounds(129, 20, 622, 500);
			
			// Building RankUI starts the network fetch at once; the list fills in on a later
			// frame.
			RankUI rankUI = new RankUI();
			rankUI.setBounds(165, 22, 405, 380);
			dialog.addActor(rankUI);
			
			exitBtn = new ImageButton(
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), 
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(567,400,60,58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			break;
			
		case MISSION:
			dialog = new Window("",new Window.WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
					Color.WHITE, 
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("item/bg.bin", TextureEx.class)))));
			dialog.setBounds(200, 70, 560, 400);
			titleLabel = new Label("每 日 任 务", new LabelStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
			dialog.addActor(titleLabel);
			
			Image shadow = new Image(screen.getTexture("file/setShadow.bin"));
			shadow.setBounds(30, 10, 500, 340);
			dialog.addActor(shadow);
			
			Table missionTable = new Table();
			// Exactly five mission slots are read; a missing or malformed entry throws, is caught,
			// and is simply left out, so fewer rows may appear.
			for (int i = 0; i < 5; i++) {
				try {
					JSONObject mission = Data.missionArray.getJSONObject(i);
					// The text ends with a reward caption and a multiplication sign; the coin
					// amount and state are passed separately for MissionItem to show.
					missionTable.add(new MissionItem(screen,i, "   " + (i + 1) + "." + mission.getString("discribe") + "\n\n  奖励：    ×", mission.getInt("coinNum"), mission.getInt("state")));
					missionTable.row();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			ScrollPane pane = new ScrollPane(missionTable,new ScrollPaneStyle(null, null, null, null, null));
			pane.setBounds(45, 25, 500, 315);
			dialog.addActor(pane);
			
			exitBtn = new ImageButton(
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), 
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(505,345,60,58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			break;
			
		case RANKREWARD:
			dialog = new Window("",new Window.WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
					Color.WHITE, 
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("item/bg.bin", TextureEx.class)))));
			dialog.setBounds(200, 70, 560, 400);
								
			Image textShadowImg = new Image(screen.main.getManager().get("item/textShadow.bin", TextureEx.class));
			textShadowImg.setPosition(280-textShadowImg.getWidth()/2, 180);
			dialog.addActor(textShadowImg);
			
			Image btnShadowImg = new Image(screen.main.getManager().get("item/btnShadow.bin", TextureEx.class));
			btnShadowImg.setPosition(0, 0);
			dialog.addActor(btnShadowImg);
			
			titleLabel = new Label("每日排行奖励", new LabelStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			titleLabel.setPosition(280-titleLabel.getWidth()/2, 355);
			dialog.addActor(titleLabel);
			
			// The reward is 1500 minus 100 for each place below first: order 1 gives 1500 and
			// order 10 gives 600. This is the same formula touchUp adds to the coin total.
			Label textLabel = new Label(Constant.TEXTS[24]+(1500-(Data.myOrder-1)*100),
					new LabelStyle(screen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Constant.MISSIONCOLOR));
			textLabel.setPosition(65, 210-textLabel.getHeight()/2);
			dialog.addActor(textLabel);
			
			Label orderLabel = new Label(Data.myOrder+"",new LabelStyle(screen.getBitmapFont("font/coinPrice.fnt"), Color.WHITE));
			orderLabel.setPosition(413-orderLabel.getWidth()/2, 265);
			
			
			Image icon = new Image(screen.main.getManager().get("item/coinIcon.bin", TextureEx.class));
			icon.setPosition(260, textLabel.getY()-10);
			dialog.addActor(icon);
			// The order number is added after the coin icon so it is drawn on top of it.
			dialog.addActor(orderLabel);
			okBtn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin",
					"领取奖励",	screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 150, 0, 260, 80);
			dialog.addActor(okBtn);
			okBtn.addListener(this);
			
			exitBtn = new ImageButton(
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), 
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(505,345,60,58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			break;
			
		case ABOUT:
			dialog = new Window("",new Window.WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
					Color.WHITE, 
					new TextureRegionDrawable(new TextureRegion(screen.getTexture("file/firstDialog.bin")))));
			dialog.setBounds(122, 4, 715, 471);
			Label infoLabel = new Label("示例游戏工作室为本游戏\n的软件著作权人，同时负责本游戏运营的\n相关客户服务和技术支持。\n\n客服电话：01055500000\n客服QQ：123456789\n客服邮箱：support@mail.example",
					new Label.LabelStyle(screen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Constant.MISSIONCOLOR));
			infoLabel.setPosition(358-infoLabel.getWidth()/2, 150);
			dialog.addActor(infoLabel);
			exitBtn = new ImageButton(
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), 
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(660,416,60,58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			break;
			
		case SERVICE:
			dialog = new Window("",new Window.WindowStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), 
					Color.WHITE, 
					new TextureRegionDrawable(new TextureRegion(screen.getTexture("file/firstDialog.bin")))));
			dialog.setBounds(122, 4, 715, 471);
			Label serveLabel = new Label("客服电话：01055500000\n\n客服QQ：123456789\n\n客服邮箱：support@mail.example",
					new Label.LabelStyle(screen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Constant.MISSIONCOLOR));
			serveLabel.setPosition(358-serveLabel.getWidth()/2, 200);
			dialog.addActor(serveLabel);
			exitBtn = new ImageButton(
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))), 
					new TextureRegionDrawable(new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(660,416,60,58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			break;
		default:
			break;
		}
		// The overlay is added before the window so it draws behind it; addActor moves the shared
		// image back onto the freshly cleared stage.
		screen.dialogStage.addActor(grayImg);
		screen.dialogStage.addActor(dialog);
	}

	/**
	 * When on, the knob moves to x 108 inside the 156-wide switch; when off, it sits at the left
	 * edge.
	 */
	private void setOnOff(Table bg,Image icon,boolean isOn){
		if(isOn){
			bg.setBackground(upOnDrawable);
			icon.setPosition(108, 0);
		}else{
			bg.setBackground(upOffDrawable);
			icon.setPosition(0, 0);
		}
	}
	

	/**
	 * Returning true is what makes scene2d deliver the later touchUp to this listener; a click
	 * sound plays for any of the known buttons.
	 */
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor actor = event.getListenerActor();
		if (actor == exitBtn || actor == musicOnOffBtn || actor == soundOnOffBtn || actor == aboutBtn) {
			LobbySoundUtil.getInstance(screen.main).playClick();
		}else if (actor == rankRewardBtn || actor == okBtn) {
			LobbySoundUtil.getInstance(screen.main).playClick();
		}

		return true;
	}

	/**
	 * Acting on release rather than press lets each branch check, through isOnBound, that the
	 * finger is still over the button it pressed.
	 */
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		Actor actor = event.getListenerActor();
		if (screen.isOnBound(actor, exitBtn, x, y)) {
			grayImg.remove();
			dialog.remove();
			screen.addProcess(screen.stage);
			// Only the buff dialog leads into a game, so closing it there starts the game instead
			// of just returning to the selection screen.
			if (type == DialogType.BUYFRAME) {
				screen.enterGame();
			}
			
			
		}else if (screen.isOnBound(actor, aboutBtn, x, y)) {
			show(DialogType.ABOUT);
		}else if (screen.isOnBound(actor, okBtn, x, y)) {
			// Adds the same rank-based amount shown in the RANKREWARD text, then stores both the
			// new balance and the claimed flag. With the flag set, later rank lists show no claim
			// button.
			Data.coinNum += (1500-(Data.myOrder-1)*100);
			screen.main.commit2Sp("coinNum",Data.coinNum);
			Data.isRankReward = true;
			screen.main.commit2Sp("RANKREWARD",Data.isRankReward);
			screen.dialogStage.clear();
			screen.addProcess(screen.stage);
			
		}else if (screen.isOnBound(actor, rankRewardBtn, x, y)) {
			// Only places 1 to 10 earn a reward. From 11 on, the formula would give 500 or less,
			// and a hint dialog is shown instead.
			if (Data.myOrder < 11 ) {
				show(DialogType.RANKREWARD);
			}else {
				screen.commonDialog.show(DialogType.HINT, 23);
			}
		}
		else if (screen.isOnBound(actor, musicOnOffBtn, x, y)) {
			// The negated value is saved before the flip, so what is stored matches the state the
			// flag is about to take.
			screen.main.commit2Sp("music",!Data.isMusicOn);
			Data.isMusicOn = !Data.isMusicOn;
			setOnOff(musicOnOffBtn,musicOnOffIcon,Data.isMusicOn);
			if (Data.isMusicOn) {
				LobbySoundUtil.getInstance(screen.main).playLobby();
			} else {
				LobbySoundUtil.getInstance(screen.main).stopLobby();
			}
		} else if (screen.isOnBound(actor, soundOnOffBtn, x, y)) {
			screen.main.commit2Sp("sound",!Data.isSoundOn);
			Data.isSoundOn = !Data.isSoundOn;
			setOnOff(soundOnOffBtn,soundOnOffIcon,Data.isSoundOn);
		}
		
	}
	
	/**
	 * The progress dialog must be created on the Android UI thread, so the work is posted to the
	 * activity handler. The blocking HTTP call then runs on a new thread, so neither the UI nor
	 * the render loop waits on the network.
	 */
	private void getArray() {
		screen.main.getActivity().mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				// progressDialog is set before the worker starts, so both the worker's error
				// branch and RankUI.act can dismiss it.
				progressDialog = ProgressDialog.show(screen.main.getActivity(), "获取数据", "正在获取网络数据……");
				new Thread(){
					public void run() {
						// 手机数据上传服务器
						if(Data.isNewRecord){
							// 取到服务器数据
							rankArray = HttpUtil.getDataFromServer("http://rank.example/stats/prod/ttapk/top10/notify.jsp", screen.main.getActivity(),Data.name,Data.highScroe+"",Data.useRole+"");
						}else{
							// 取到服务器数据
							rankArray = HttpUtil.getDataFromServer("http://rank.example/stats/prod/ttapk/top10/notify.jsp", screen.main.getActivity(),Data.name,"","");
													
						}
						// On failure the spinner is closed here and message 5 goes to the activity
						// handler; isShowRank stays false, so the panel keeps an empty list.
						if (rankArray == null) {
							progressDialog.dismiss();
							screen.main.getActivity().mHandler.sendEmptyMessage(5);
						}else{
							
							// Clearing and saving the new-record flag stops the same score from
							// being sent again on the next fetch.
							Data.isNewRecord = false;
							screen.main.commit2Sp("NEWRECORD", Data.isNewRecord);
							isShowRank = true;
						}
							
						
						
					};
				}.start();
			}
		});
	}
	
	
	/**
	 * Panel inside the RANK window whose content arrives from the network, handed over through the
	 * isShowRank flag.
	 */
	class RankUI extends Group{

		private ScrollPane pane;
		public RankUI() {
			getArray();
			 // The pane starts with no widget; act() sets the table once data has arrived.
			 pane = new ScrollPane(null,new ScrollPaneStyle(null, null, null, null, null));
			 addActor(pane);
		}
		
		@Override
		public void act(float delta) {
			super.act(delta);
			// isShowRank is set on the network thread after rankArray and read here on the render
			// thread; being volatile, once it reads true the rankArray is seen as well.
			if (isShowRank) {
				Table table = new Table();
				TextureEx[] itemBg = new TextureEx[3];
				for (int i = 0; i < itemBg.length; i++) {
					itemBg[i] = screen.getTexture("file/rankItemBg"+i+".bin");
				}
				for (int i = 0; i < rankArray.length()-1; i++) {
					// A bad entry is printed and skipped, and the rest of the list is still built.
					try {
						JSONObject rankEntry = rankArray.optJSONObject(i);
						table.add(new RankItem(screen,rankEntry.getString("id"), rankEntry.getString("name"), rankEntry.getString("score"), 
								rankEntry.getString("ptype"),itemBg));
						table.row();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				pane.setWidget(table);
				// Once the reward has been claimed, the list takes the full 380 height. Otherwise
				// it shrinks to 315, leaving room for the claim button placed at y 315 above it.
				if (Data.isRankReward){
					pane.setBounds(0, 0, 405, 380);
				}else {
					
					pane.setBounds(0, 0, 405, 315);
					rankRewardBtn = screen.getImageButton(screen.main.getManager(),
							"file/lotteryBtn.bin", "file/lotteryBtn.bin",
							"领取每日排行奖励",	screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 0, 315, 405, 70);
					addActor(rankRewardBtn);
					// The outer instance is the listener, so this button is handled by the
					// rankRewardBtn branch of touchUp.
					rankRewardBtn.addListener(ModelDialog.this);
				}			
				progressDialog.dismiss();
				// Lowering the flag makes the table get built once per fetch instead of on every
				// frame.
				isShowRank = false;
			}
		}
		
	}

}
