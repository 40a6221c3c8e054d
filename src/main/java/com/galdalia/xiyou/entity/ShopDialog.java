/*
 * Builds modal windows for a shop screen, one layout per DialogType, and handles their button
 * presses with this one listener. show clears the screen's dialogStage, builds a Window for
 * HEROINFO, FIRSTDIALOG or COINGIFT, then stacks a shared translucent overlay and the window on
 * that stage. touchDown only plays a click sound. touchUp checks which button field was released
 * over and, using the type stored by the last show call, closes the dialog or spends coins and
 * grants items in the static Data fields. Each changed Data value is persisted right away through
 * commit2Sp.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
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
import com.galdalia.xiyou.view.ShopScreen;

public class ShopDialog extends InputListener {

	/**
	 * Owner screen; supplies the stages, the asset manager, button and font helpers, and the
	 * follow-up dialogs.
	 */
	private ShopScreen screen;
	/**
	 * Button fields are overwritten by each show call and are never reset, so touchUp compares
	 * against the buttons from the most recent layouts.
	 */
	private ImageButton okBtn, exitBtn, okBtn1;
	private Window dialog;
	private Image heroImg, grayImg;
	private TextureRegion heroRegion;
	/**
	 * Layout built by the last show call; touchUp reads it to decide what exitBtn and okBtn do.
	 */
	private DialogType type;

	public ShopDialog(ShopScreen screen) {
		this.screen = screen;
		// A 960x540 fill of black at 70% alpha, built once in the constructor and re-added behind
		// every dialog. The Pixmap can be disposed once the Texture has been created from it.
		Pixmap pixmap = new Pixmap(960, 540, Format.RGBA4444);
		pixmap.setColor(0, 0, 0, 0.7f);
		pixmap.fill();
		grayImg = new Image(new Texture(pixmap));
		pixmap.dispose();
	}

	public void show(DialogType type) {
		// Clearing first removes the old overlay and window, so only one dialog is ever on the
		// stage.
		screen.dialogStage.clear();
		this.type = type;
		switch (type) {
		case HEROINFO:
			dialog = new Window("", new WindowStyle(
					screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(screen.getTexture("file/heroInfoFrame.bin")))));
			dialog.setBounds(191, 79, 577, 382);

			Label titleLabel = new Label("角 色 信 息",
					new LabelStyle(screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
			// Centres the title on x=288, about half of the 577-wide window.
			titleLabel.setPosition(288 - titleLabel.getWidth() / 2, 330);
			dialog.addActor(titleLabel);

			Label levelLabel = new Label("LV." + Data.heroLevel,
					new LabelStyle(screen.getBitmapFont("font/levelFont.fnt"), Color.WHITE));
			levelLabel.setPosition(25, 266);
			levelLabel.setFontScale(0.7f);
			dialog.addActor(levelLabel);

			BitmapFont infoFont = screen.getBitmapFont("font/heroInfoFont.fnt");
			Label infoLabel = new Label(Constant.heroInfo[Data.role], new LabelStyle(infoFont, Color.WHITE));
			infoLabel.setPosition(270, 220);
			dialog.addActor(infoLabel);

			switch (Data.role) {
			case Constant.SHASENG:
				heroRegion = new TextureRegion(screen.main.getManager().get("file/shaseng.bin", TextureEx.class));
				break;
			case Constant.BAJIE:
				heroRegion = new TextureRegion(screen.main.getManager().get("file/bajie.bin", TextureEx.class));
				break;
			case Constant.WUKONG:
				heroRegion = new TextureRegion(screen.main.getManager().get("file/wukong.bin", TextureEx.class));
				break;
			}
			// Flipping changes only this new region, not the shared texture loaded from the asset
			// manager.
			heroRegion.flip(true, false);
			heroImg = new Image(heroRegion);
			heroImg.setBounds(45, 50, 170, 200);
			dialog.addActor(heroImg);

			TextureEx cell0 = screen.getTexture("file/buffCell0.bin");
			TextureEx cell1 = screen.getTexture("file/buffCell1.bin");
			// Four buff cells in a column at x=270, 0x2d = 45 px apart, so at y = 35, 80, 125 and
			// 170.
			for (int i = 0; i < 4; i++) {
				dialog.addActor(new BuffItem(screen, i, 270, i * 0x2d + 35, cell0, cell1, infoFont));
			}

			exitBtn = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))),
					new TextureRegionDrawable(
							new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(522, 327, 60, 58);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			break;
		case FIRSTDIALOG:
			dialog = new Window("", new WindowStyle(
					screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(screen.getTexture("file/firstDialog.bin")))));
			dialog.setBounds(122, 34, 715, 471);
			Label label = new Label("        \u8bdd\u8bf4\uff0c\u5510\u50e7\u5e08\u5f92\u56db\u4eba\u53bb\u897f\u5929\u53d6\u7ecf\u3002\u8fd9\u65e5\uff0c\u5e08\u5f92\u56db\u4eba\u8f9e\u522b\n\u5927\u5510\u7687\u5e1d\uff0c\u6765\u5230\u4e00\u6751\u5e84\uff0c\u6b64\u5904\u708a\u70df\u8885\u8885\uff0c\u4f3c\u6709\u5ba2\u5e97\u4eba\u5bb6\u3002\u56db\n\u4eba\u6e21\u52ab\u52b3\u7d2f\uff0c\u5728\u6b64\u4f11\u61a9\u7247\u523b......\n\n\n\n\n\n\u514d\u8d39\u9886\u53d6\u65b0\u624b\u51b2\u523a\u5927\u793c\u5305\uff0c\u5f00\u59cb\u60a8\u7684\u6e21\u52ab\u8dd1\u9177\u4e4b\u65c5\u5427\u3002",
					new LabelStyle(screen.getBitmapFont("font/firstFont.fnt"), Color.WHITE));
			// Centres the multi-line text on x=358, about half of the 715-wide window.
			label.setPosition(358 - label.getWidth() / 2, 170);
			dialog.addActor(label);

			Image firstShowImg = new Image(screen.getTexture("file/firstShow.bin"));
			firstShowImg.setBounds(45, 210, 620, 100);
			dialog.addActor(firstShowImg);

			addFirstPropItem(dialog,
					screen.main.getManager().get("file/propSpeed200Icon.bin", TextureEx.class),
					"× 1 ：开局急速冲刺400米", 30,100);
			addFirstPropItem(dialog,
					screen.main.getManager().get("file/propDeadSpeed5Icon.bin", TextureEx.class),
					"× 1 ：死亡后，冲刺5秒，最高1200米", 330, 100);

			okBtn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin",
					"item/btnYellowDown.bin", "免费领取",
					screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 227, -5, 260, 80);
			dialog.addActor(okBtn);
			okBtn.addListener(this);
			break;
		case COINGIFT:
			dialog = new Window("", new WindowStyle(
					screen.main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE,
					new TextureRegionDrawable(new TextureRegion(screen.getTexture("file/coinGift.bin")))));
			dialog.setBounds(165f, 13f, 630f, 513f);
			okBtn = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin",
					"item/btnYellowDown.bin", "立即领取",
					screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 80f, 32f, 200f, 60f);
			dialog.addActor(okBtn);
			okBtn.addListener(this);
			okBtn1 = screen.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin",
					"item/btnYellowDown.bin", "立即领取",
					screen.main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 350f, 32f, 200f, 60f);
			dialog.addActor(okBtn1);
			okBtn1.addListener(this);
			
			exitBtn = new ImageButton(
					new TextureRegionDrawable(
							new TextureRegion(screen.main.getManager().get("file/quxiaoBtn0.bin", TextureEx.class))),
					new TextureRegionDrawable(
							new TextureRegion(screen.main.getManager().get("file/quxiaoBtn1.bin", TextureEx.class))));
			exitBtn.setBounds(575f, 455f, 60f, 58f);
			dialog.addActor(exitBtn);
			exitBtn.addListener(this);
			break;
		}
		screen.dialogStage.addActor(grayImg);
		screen.dialogStage.addActor(dialog);
	}

	private void addFirstPropItem(Window dialog, TextureEx texture, String text, float x, float y) {
		Image img = new Image(texture);
		img.setBounds(x, y, 50, 50);
		dialog.addActor(img);

		Label label = new Label(text, new LabelStyle(screen.getBitmapFont("font/shopText.fnt"), Color.WHITE));
		// Places the text right of the 50 px icon, centred on the icon's middle at y+25; for
		// example, y=100 and a 20 px label height give y=115.
		label.setPosition(x + 50, 25 + y - label.getHeight() / 2);
		dialog.addActor(label);
	}

	/**
	 * Returning true claims the touch, which scene2d needs before it sends this listener the
	 * matching touchUp.
	 */
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		Actor act = event.getListenerActor();
		if (act == exitBtn || act == okBtn || act == okBtn1) {
			LobbySoundUtil.getInstance(screen.main).playClick();
		}
		return true;
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		Actor act = event.getListenerActor();
		// Buttons are tested in the order exitBtn, okBtn, okBtn1, and at most one branch runs per
		// release.
		if (screen.isOnBound(act, exitBtn, x, y)) {
			// Closing the coin gift sets the flag for the next screen; closing any other layout
			// hands processing back to the main stage.
			if (type == DialogType.COINGIFT) {
				screen.dialogStage.clear();
				screen.setEnterNextScreen(true);
			} else {
				screen.dialogStage.clear();
				screen.addProcess(screen.stage);
			}
		} else if (screen.isOnBound(act, okBtn, x, y)) {
			if(type == DialogType.COINGIFT){
				// The first coin gift costs 20000 coins and gives 3 speed400, 3 deadSpeed and 1
				// unlock card. The dialog stays open afterwards, so it can be bought again.
				if(Data.coinNum >= 20000){
					Data.coinNum -= 20000;
					screen.main.commit2Sp("coinNum", Data.coinNum);
					
					Data.speed400Count += 3;
					screen.main.commit2Sp("speed400", Data.speed400Count);
					
					Data.deadSpeedCount += 3;
					screen.main.commit2Sp("deadSpeed", Data.deadSpeedCount);
					
					Data.unlockCardCount += 1;
					screen.main.commit2Sp("UnlockCard", Data.unlockCardCount);
				}else{
					// Stores the shortfall for the hint dialog, e.g. 15000 coins gives coinLack
					// 5000. lastType records which dialog raised the hint.
					Data.coinLack = 20000 - Data.coinNum;
					screen.commonDialog.show(DialogType.LACKCOINHINT, 18);
					Data.lastType = DialogType.COINGIFT;
				}
			}else{
				// First-dialog confirm: the dialog closes, then either the main stage resumes or
				// an ad dialog opens, depending on the two firstCZ flags. The gifts below are
				// granted in both cases.
				screen.dialogStage.clear();
				if(!Data.firstCZ10&&!Data.firstCZ15){
					screen.addProcess(screen.stage);
				}else{
					//广告
					screen.commonDialog.show(DialogType.ADVERTISEMENT, -1);
				}
				Data.speed200Count += 1;
				screen.main.commit2Sp("speed200", Data.speed200Count);

				Data.deadSpeed5Count += 1;
				screen.main.commit2Sp("DeadSpeed5", Data.deadSpeed5Count);

				// Persisting false marks the welcome dialog as already shown.
				Data.isFirstDialog = false;
				screen.main.commit2Sp("FIRSTDIALOG", Data.isFirstDialog);
			}
		
		}else if(screen.isOnBound(act, okBtn1, x, y)){
			// This branch does not check type, because okBtn1 is only created by the COINGIFT
			// layout. This gift costs 30000 coins and gives 5 TS, 6 jjz and 1 meteor.
			if(Data.coinNum >= 30000){
				Data.coinNum -= 30000;
				screen.main.commit2Sp("coinNum", Data.coinNum);
				
				Data.TSCount += 5;
				screen.main.commit2Sp("TSCount", Data.TSCount);
				
				Data.jjzCount += 6;
				screen.main.commit2Sp("jjzCount", Data.jjzCount);
				
				// The start time is stamped only when the count goes up from zero. Buying more
				// while some remain keeps the existing timestamp.
				if(Data.meteorCount == 0){
					Data.meteorStartTime = System.currentTimeMillis();
					screen.main.commit2Sp("meteorStartTime", Data.meteorStartTime);
				}
				Data.meteorCount += 1;
				screen.main.commit2Sp("meteorCount", Data.meteorCount);
			
			}else{
				// Same shortfall handling as the 20000 gift, e.g. 25000 coins gives coinLack 5000.
				Data.coinLack = 30000 - Data.coinNum;
				screen.commonDialog.show(DialogType.LACKCOINHINT, 18);
				Data.lastType = DialogType.COINGIFT;
			}
		}
	}

}
