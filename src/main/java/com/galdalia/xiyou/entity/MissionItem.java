/*
 * Builds one 500x140 row for a daily mission: a shadowed label showing the text and reward, a coin
 * icon, and a button that depends on the mission's state. getMissionBtn builds that button, and
 * only the RECIEVE state gets a listener. Releasing that button marks entry index of
 * Data.missionArray as ACHIEVE, saves the array and the credited coins, and swaps in the ACHIEVE
 * button. The listener checks the touched actor against the missionBtn field, so that field must
 * always hold the button currently shown.
 */
package com.galdalia.xiyou.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.galdalia.xiyou.utils.LogS;
import com.galdalia.xiyou.view.ModelSelectScreen;

public class MissionItem extends Group {
	private ModelSelectScreen screen;
	private ImageButton missionBtn;
	/**
	 * index is this row's position in Data.missionArray; coinNum is the reward credited on claim
	 * and is also appended to the label.
	 */
	private int index, coinNum;

	public MissionItem(ModelSelectScreen screen, int index, String text, int coinNum, int state) {
		this.screen = screen;
		this.index = index;
		this.coinNum = coinNum;
		setSize(500, 140);
		Image textShadowImg = new Image(screen.main.getManager().get("item/textShadow.bin", TextureEx.class));
		textShadowImg.setBounds(10, 80, 450, 60);
		addActor(textShadowImg);

		// The reward is joined directly after the text, so text "X" with 50 coins reads "X50".
		Label label = new Label(text + coinNum, new LabelStyle(screen.main.getManager().get("font/gameFont.fnt", BitmapFont.class), Constant.MISSIONCOLOR));
		label.setPosition(0, 25);
		addActor(label);

		Image icon = new Image(screen.main.getManager().get("item/coinIcon.bin", TextureEx.class));
		icon.setPosition(95, 15);
		addActor(icon);

		missionBtn = getMissionBtn(state, 240, 10);
		addActor(missionBtn);
		
		LogS.e(MissionItem.class.getSimpleName(), ""+text, false);
	}

	/**
	 * Builds the button for the given state at (x, y), 220x70; a state outside the three cases
	 * returns null.
	 */
	private ImageButton getMissionBtn(int missionState, float x, float y) {
		ImageButton btn = null;
		switch (missionState) {
		case Constant.NOTACHIEVE:
			// The locked texture serves for both up and down and no listener is attached, so a
			// NOTACHIEVE or ACHIEVE button reacts to nothing.
			btn = screen.getImageButton(screen.getTexture("item/btnLock.bin"), screen.getTexture("item/btnLock.bin"), "未完成", screen.getBitmapFont("font/dayMissionFont.fnt"), Color.WHITE, x, y, 220, 70);
			break;
		case Constant.RECIEVE:
			btn = screen
					.getImageButton(screen.main.getManager(), "item/btnYellowUp.bin", "item/btnYellowDown.bin", "领取奖励", screen.main.getManager()
							.get("font/btnYellowFont.fnt", BitmapFont.class), x, y, 220, 70);
			// The listener compares against missionBtn rather than btn; this works because the
			// constructor stores the returned button in missionBtn before any touch can arrive.
			btn.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					Actor actor = event.getListenerActor();
					if (actor == missionBtn) {
						LobbySoundUtil.getInstance(screen.main).playClick();
					}
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					Actor actor = event.getListenerActor();
					if (screen.isOnBound(actor, missionBtn, x, y)) {
						try {
							// The steps run in order: mark the entry done, save the array under
							// DAYMISSION, credit the coins, then save coinNum. An exception at any
							// step skips all the steps after it.
							Data.missionArray.getJSONObject(index).put("state", Constant.ACHIEVE);
							screen.main.commit2Sp("DAYMISSION", Data.missionArray.toString());
							Data.coinNum += coinNum;
							screen.main.commit2Sp("coinNum", Data.coinNum);
							// The replacement ACHIEVE button has no listener, so this row cannot
							// pay its reward twice.
							missionBtn.remove();
							missionBtn = getMissionBtn(Constant.ACHIEVE, 240, 10);
							addActor(missionBtn);
							screen.setMissionHint();
							
							LogS.e(MissionItem.class.getSimpleName(), ""+Data.missionArray.toString(), false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			break;
		case Constant.ACHIEVE:
			btn = screen.getImageButton(screen.getTexture("item/btnLock.bin"), screen.getTexture("item/btnLock.bin"), "已完成", screen.getBitmapFont("font/dayMissionFont.fnt"), Color.WHITE, x, y, 220, 70);
			break;
		}
		return btn;
	}
}
