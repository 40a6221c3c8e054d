/*
 * Builds the modal dialogs of the map select screen on its dialogStage and handles their buttons.
 * show clears that stage, builds a Window in one of three layouts chosen by DialogType, and adds a
 * dim full-screen overlay with the window above it; this object is the listener on the buttons it
 * creates. On release, touchUp clears the stage and then does one of three things: it hands
 * control back to the screen's main stage, it flags the screen to enter the game, or it buys the
 * prop picked by the last MISSIONHINT through the iconIndex field. Coins and prop counts are
 * static fields of Data and are saved through commit2Sp.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.data.DialogType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.view.MapSelectScreen;

public class MapDialog extends InputListener {
	private MapSelectScreen mapSelectScreen;
	private Window dialog;
	/**
	 * Dimming overlay built once in the constructor and added again on every show, so its texture
	 * is reused rather than rebuilt.
	 */
	private Image grayImg;
	private Image textShadowImg;
	private Image btnShadowImg;
	private Label textLabel, titleLabel;
	/**
	 * touchDown and touchUp tell buttons apart by comparing the listener actor with these fields,
	 * so each field must hold the button from the latest show that created it.
	 */
	private ImageButton startBtn, okBtn, exitBtn;
	private ImageButton buyBtn, cancelBtn;
	private ImageButton activateBtn, unlockAllBtn;
	private BitmapFont describefont, titleFont, btnFont;
	/**
	 * Prop slot set by the last MISSIONHINT show: mission index 0..4 maps to 3, 4, 5, 1, 6. It
	 * serves as the index into Constant.PROPNAME, and touchUp uses it to choose which count and
	 * price to buy.
	 */
	private int iconIndex;

	public MapDialog(MapSelectScreen mapSelectScreen) {
		this.mapSelectScreen = mapSelectScreen;
		// A 960x540 pixmap filled with black at 0.7 alpha becomes the overlay texture; the pixmap
		// is disposed once the Texture has been made from it.
		Pixmap pixmap = new Pixmap(960, 540, Pixmap.Format.RGBA4444);
		pixmap.setColor(0, 0, 0, 0.7f);
		pixmap.fill();
		grayImg = new Image(new Texture(pixmap));
		pixmap.dispose();
		// Fonts come from the asset manager, so they must be loaded before this constructor runs.
		describefont = mapSelectScreen.main.getManager().get("font/gameFont.fnt", BitmapFont.class);
		titleFont = mapSelectScreen.main.getManager().get("font/titleFont.fnt", BitmapFont.class);
		btnFont = mapSelectScreen.main.getManager().get("font/btnFont.fnt", BitmapFont.class);
	}

	/**
	 * index selects the Constant.TEXTS entry and, for MISSIONHINT, also the offered prop; a type
	 * outside the three cases builds no new window.
	 */
	public void show(DialogType type, int index) {
		// Clearing first keeps a single dialog on the stage; the overlay and the window are added
		// back at the end.
		mapSelectScreen.dialogStage.clear();
		switch (type) {
		case MISSIONHINT:
			dialog = new Window("",
					new WindowStyle(titleFont, Color.WHITE,
							new TextureRegionDrawable(new TextureRegion(mapSelectScreen.main.getManager().get("item/bg.bin", TextureEx.class)))));
			// The 560x400 window at (200,70) is centred on a 960x540 screen: (960-560)/2 = 200 and
			// (540-400)/2 = 70.
			dialog.setBounds(200, 70, 560, 400);
			{
				// 阴影
				btnShadowImg = new Image(mapSelectScreen.main.getManager().get("item/btnShadow.bin", TextureEx.class));
				btnShadowImg.setPosition(0, 0);
				dialog.addActor(btnShadowImg);
			}
			{
				textLabel = new Label(Constant.TEXTS[index], new LabelStyle(describefont, Constant.MISSIONCOLOR));
				// Centred in the window: x is 280 (half of 560) minus half the label width, and y
				// is 210 minus half its height.
				textLabel.setPosition(280 - textLabel.getWidth() / 2, 210 - textLabel.getHeight() / 2);
				dialog.addActor(textLabel);
			}
			{
				titleLabel = new Label("渡 劫 提 示", new LabelStyle(titleFont, Color.WHITE));
				titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
				dialog.addActor(titleLabel);
			}
			{
				Image icon = new Image(mapSelectScreen.main.getManager().get("item/coinIcon.bin", TextureEx.class));
				icon.setPosition(270, 180);
				dialog.addActor(icon);
			}
			{
				Label propLabel = null;
				// Each mission index fixes a prop slot and its effect label; iconIndex stays set
				// so a later buy in touchUp knows which prop was offered.
				switch (index) {
				case 0:
					iconIndex = 3;
					propLabel = new Label("（开局400米）", new LabelStyle(describefont, Constant.MISSIONCOLOR));
					break;
				case 1:
					iconIndex = 4;
					propLabel = new Label("（开局800米）", new LabelStyle(describefont, Constant.MISSIONCOLOR));
					break;
				case 2:
					iconIndex = 5;
					propLabel = new Label("（死亡+5秒）", new LabelStyle(describefont, Constant.MISSIONCOLOR));
					break;
				case 3:
					iconIndex = 1;
					propLabel = new Label("（开局护盾）", new LabelStyle(describefont, Constant.MISSIONCOLOR));
					break;
				case 4:
					iconIndex = 6;
					propLabel = new Label("（一键2500米）", new LabelStyle(describefont, Constant.MISSIONCOLOR));
					break;
				}
				// Placed just right of the 50px prop icon at x 270, on the same line as the
				// description.
				propLabel.setPosition(320, textLabel.getY());
				dialog.addActor(propLabel);
			}
			{
				Image propIcon = new Image(mapSelectScreen.main.getManager().get(Constant.PROPNAME[iconIndex], TextureEx.class));
				propIcon.setBounds(270, textLabel.getY() - 10, 50, 50);
				dialog.addActor(propIcon);
			}
			{
				// Two 260-wide buttons at x 10 and x 290 share the 560-wide window side by side.
				startBtn = mapSelectScreen.getImageButton(mapSelectScreen.main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "开始渡劫",
						btnFont, 10, 0, 260, 80);
				dialog.addActor(startBtn);
			}
			{
				buyBtn = mapSelectScreen.getImageButton(mapSelectScreen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "兑换道具", mapSelectScreen.main.getManager()
						.get("font/btnYellowFont.fnt", BitmapFont.class), 290, 0, 260, 80);
				dialog.addActor(buyBtn);
				// Only this layout offers buying, so only here does buyBtn get this listener.
				buyBtn.addListener(this);
			}
			{
				exitBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(mapSelectScreen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(mapSelectScreen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
				exitBtn.setBounds(505, 345, 60, 58);
				dialog.addActor(exitBtn);
			}
			startBtn.addListener(this);
			exitBtn.addListener(this);
			break;
		case HINT:
			// HINT and MAPHINT share the background from dialogBgInit and differ only in the main
			// button: startBtn enters the game, okBtn returns to the map.
			dialogBgInit();
			{
				textLabel = new Label(Constant.TEXTS[index], new LabelStyle(describefont, Constant.MISSIONCOLOR));
				textLabel.setPosition(65, 210 - textLabel.getHeight() / 2);
				dialog.addActor(textLabel);
			}
			{
				titleLabel = new Label("提    示", new LabelStyle(titleFont, Color.WHITE));
				titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
				dialog.addActor(titleLabel);
			}
			{
				startBtn = mapSelectScreen.getImageButton(mapSelectScreen.main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "开始渡劫",
						btnFont, 150, 0, 260, 80);
				dialog.addActor(startBtn);
			}
			{
				cancelBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(mapSelectScreen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(mapSelectScreen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
				cancelBtn.setBounds(505, 345, 60, 58);
				dialog.addActor(cancelBtn);
			}
			startBtn.addListener(this);
			cancelBtn.addListener(this);
			break;
		case MAPHINT:
			dialogBgInit();
			{
				textLabel = new Label(Constant.TEXTS[index], new LabelStyle(describefont, Constant.MISSIONCOLOR));
				textLabel.setPosition(65, 210 - textLabel.getHeight() / 2);
				dialog.addActor(textLabel);
			}
			{
				titleLabel = new Label("提    示", new LabelStyle(titleFont, Color.WHITE));
				titleLabel.setPosition(280 - titleLabel.getWidth() / 2, 355);
				dialog.addActor(titleLabel);
			}
			{
				okBtn = mapSelectScreen.getImageButton(mapSelectScreen.main.getManager(), "item/btnUp.bin", "item/btnDown.bin", "确  定",
						btnFont, 150, 0, 260, 80);
				dialog.addActor(okBtn);
			}
			{
				cancelBtn = new ImageButton(new TextureRegionDrawable(new TextureRegion(mapSelectScreen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))),
						new TextureRegionDrawable(new TextureRegion(mapSelectScreen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
				cancelBtn.setBounds(505, 345, 60, 58);
				dialog.addActor(cancelBtn);
			}
			okBtn.addListener(this);
			cancelBtn.addListener(this);
			break;
		default:
			break;
		}
		// The overlay is added before the window so the overlay draws beneath it.
		mapSelectScreen.dialogStage.addActor(grayImg);
		mapSelectScreen.dialogStage.addActor(dialog);
	}

	/**
	 * Replaces the dialog field with a fresh window that has the same frame and bounds as
	 * MISSIONHINT, plus the text and button shadows, so later addActor calls in show target it.
	 */
	private void dialogBgInit() {
		dialog = new Window("", new WindowStyle(titleFont, Color.WHITE, new TextureRegionDrawable(new TextureRegion(mapSelectScreen.main.getManager().get("item/bg.bin",
				TextureEx.class)))));
		dialog.setBounds(200, 70, 560, 400);
		textShadowImg = new Image(mapSelectScreen.main.getManager().get("item/textShadow.bin", TextureEx.class));
		textShadowImg.setPosition(280 - textShadowImg.getWidth() / 2, 180);
		dialog.addActor(textShadowImg);
		btnShadowImg = new Image(mapSelectScreen.main.getManager().get("item/btnShadow.bin", TextureEx.class));
		btnShadowImg.setPosition(0, 0);
		dialog.addActor(btnShadowImg);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Actor actor = event.getListenerActor();
		if (actor == activateBtn || actor == startBtn || actor == unlockAllBtn) {
			LobbySoundUtil.getInstance(mapSelectScreen.main).playClick();
		} else if (actor == cancelBtn || actor == exitBtn) {
			LobbySoundUtil.getInstance(mapSelectScreen.main).playClick();
		} else if (actor == okBtn || actor == buyBtn) {
			LobbySoundUtil.getInstance(mapSelectScreen.main).playClick();
		}
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		Actor actor = event.getListenerActor();
		// Cancel and OK close the dialog and pass the main stage to addProcess.
		if (mapSelectScreen.isOnBound(actor, cancelBtn, x, y) || mapSelectScreen.isOnBound(actor, okBtn, x, y)) {
			mapSelectScreen.dialogStage.clear();
			mapSelectScreen.addProcess(mapSelectScreen.stage);
		} else if (mapSelectScreen.isOnBound(actor, startBtn, x, y) || mapSelectScreen.isOnBound(actor, exitBtn, x, y)) {
			mapSelectScreen.dialogStage.clear();
			mapSelectScreen.setEnterGame(true);
		} else if (mapSelectScreen.isOnBound(actor, buyBtn, x, y)) {
			// The stage is cleared before buying, so the dialog that buy opens is the only one
			// shown.
			mapSelectScreen.dialogStage.clear();
			// The count rises only when coins strictly exceed the price, the same test buy makes,
			// so buy saves the raised value. For example, with 1500 coins and iconIndex 1 the
			// count rises, is saved, and coins fall to 500; with exactly 1000 coins neither
			// happens.
			if (iconIndex == 1) {
				if (Data.coinNum > 1000) {
					Data.jjzCount++;
				}
				buy("jjzCount", Data.jjzCount, 1000);
			} else if (iconIndex == 3) {
				if (Data.coinNum > 2000) {
					Data.speed200Count++;
				}
				buy("speed200", Data.speed200Count, 2000);
			} else if (iconIndex == 4) {
				if (Data.coinNum > 6000) {
					Data.speed400Count++;
				}
				buy("speed400", Data.speed400Count, 6000);
			} else if (iconIndex == 5) {
				if (Data.coinNum > 3000) {
					Data.deadSpeed5Count++;
				}
				buy("DeadSpeed5", Data.deadSpeed5Count, 3000);
			} else if (iconIndex == 6) {
				if (Data.coinNum > 6000) {
					Data.deadSpeedCount++;
				}
				buy("deadSpeed", Data.deadSpeedCount, 6000);
			}
		}
	}

	/**
	 * On success it saves the count already passed in under key, deducts price, saves coinNum, and
	 * shows HINT with text 20. Otherwise it stores the shortfall in Data.coinLack (price 2000 with
	 * 1200 coins gives 800) and shows the lack-coin hint with text 18.
	 */
	private void buy(String key, int value, int price) {
		if (Data.coinNum > price) {
			mapSelectScreen.main.commit2Sp(key, value);
			Data.coinNum -= price;
			mapSelectScreen.main.commit2Sp("coinNum", Data.coinNum);
			mapSelectScreen.mapDialog.show(DialogType.HINT, 20);
		} else {
			Data.coinLack = price - Data.coinNum;
			mapSelectScreen.commonDialog.show(DialogType.LACKCOINHINT, 18);
			// Set after the lack-coin hint opens, recording MISSIONHINT as the dialog type that
			// led to it.
			Data.lastType = DialogType.MISSIONHINT;
		}
	}
}
