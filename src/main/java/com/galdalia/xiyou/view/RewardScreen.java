/*
 * Shows the daily login reward board: seven RewardItem actors whose state comes from the stored
 * day index, and a button that collects today's coins. show() builds the stage and the items. A
 * release on the button adds Constant.NUM[dayIndex] coins and stores coins, time and the next day
 * index. It then moves to the model-select screen during the first tutorial, or the shop
 * otherwise. BACK opens the exit dialog.
 */
package com.galdalia.xiyou.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.entity.RewardItem;
import com.galdalia.xiyou.entity.RewardItem.RewardType;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.ScreenUtil;

public class RewardScreen extends ScreenUtil {
	private Image bgImg;
	private Image frameBgImg;
	private RewardItem[] items;
	private ImageButton acceptBtn;
	private Image starImg;
	private Label titleLabel;
	private Label tipLabel;

	public RewardScreen(GameMain main) {
		super(main);
	}

	@Override
	public void render(float delta) {
		pressBack();
		stage.act();
		stage.draw();
	}

	/**
	 * Edge-triggered through the shared Data.isBackPressed flag, so the dialog opens once per
	 * press.
	 */
	private void pressBack() {
		if (Gdx.input.isKeyPressed(Keys.BACK) && !Data.isBackPressed) {
			Data.isBackPressed = true;
			showExitDialog();
		} else if (!Gdx.input.isKeyPressed(Keys.BACK)) {
			Data.isBackPressed = false;
		}
	}

	@Override
	public void show() {
		LobbySoundUtil.getInstance(main).playLobby();
		stage = new Stage(960, 540, false);
		// The stage must receive input so the accept button listener fires.
		Gdx.input.setInputProcessor(stage);
		bgImg = new Image(main.getManager().get("bg/bg.bin", TextureEx.class));
		stage.addActor(bgImg);
		frameBgImg = new Image(getTexture("file/rewardFrame.bin"));
		frameBgImg.setPosition(82, 96);
		stage.addActor(frameBgImg);
		starImg = new Image(getTexture("file/xinxin.bin"));
		starImg.setPosition(325, 450);
		stage.addActor(starImg);
		titleLabel = new Label("每日登陆奖励", new LabelStyle(main.getManager().get("font/titleFont.fnt", BitmapFont.class), Color.WHITE));
		titleLabel.setPosition(520 - titleLabel.getWidth() / 2, 460);
		stage.addActor(titleLabel);

		tipLabel = new Label(Constant.TIP[MathUtils.random(29)], new LabelStyle(main.getManager().get("font/gameFont.fnt", BitmapFont.class), Color.BLACK));
		tipLabel.setPosition(483 - tipLabel.getWidth() / 2, 130);
		stage.addActor(tipLabel);

		acceptBtn = getImageButton(main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "领取奖励", main.getManager().get("font/btnYellowFont.fnt", BitmapFont.class), 350, 20, 260, 80);
		acceptBtn.addListener(this);
		stage.addActor(acceptBtn);

		// Reads the stored day index, defaulting to 0 on first run.
		Data.dayIndex = main.getDataFromSp("dayIndex", 0);
		items = new RewardItem[7];
		// Earlier days show as collected, the index itself as today, later days as not yet
		// available; with dayIndex 2, items 0 and 1 are ACCEPTED, 2 is TODAY and 3 to 6 are
		// DISACCEPT. XS, YS and NUM need at least seven entries.
		for (int i = 0; i < items.length; i++) {
			if (i < Data.dayIndex) {
				items[i] = new RewardItem(this, RewardType.ACCEPTED, Constant.XS[i], Constant.YS[i], i, Constant.NUM[i]);
			} else if (i == Data.dayIndex) {
				items[i] = new RewardItem(this, RewardType.TODAY, Constant.XS[i], Constant.YS[i], i, Constant.NUM[i]);
			} else {
				items[i] = new RewardItem(this, RewardType.DISACCEPT, Constant.XS[i], Constant.YS[i], i, Constant.NUM[i]);
			}
			stage.addActor(items[i]);
		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (event.getListenerActor() == acceptBtn) {
			LobbySoundUtil.getInstance(main).playClick();
		}
		return true;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// Coordinates are local to the button, so only a release inside it collects; dragging off
		// before release cancels the claim.
		if (event.getListenerActor() == acceptBtn && x > 0 && x < acceptBtn.getWidth() && y > 0 && y < acceptBtn.getHeight()) {
			Data.coinNum += Constant.NUM[Data.dayIndex];
			main.commit2Sp("coinNum", Data.coinNum);
			main.commit2Sp("lastTime", getCurrTime());
			// The cycle wraps after seven days: dayIndex 6 becomes 7 and is reset to 0.
			Data.dayIndex++;
			if (Data.dayIndex > 6) {
				Data.dayIndex = 0;
			}
			main.commit2Sp("dayIndex", Data.dayIndex);
			if (Data.isFirstTeach) {
				main.setScreen(new ModelSelectScreen(main));
			} else {
				main.setScreen(new ShopScreen(main));
			}

		}
	}

	@Override
	public void hide() {
		clearRes();
		items = null;
		stage.clear();
		stage.dispose();
	}
}
