/*
 * Drives the mode selection screen: both mode buttons, quick start, the coin, gift and lottery
 * dialogs, the settings switches, daily missions and the locked endless hint. Tests reach the
 * screen either with sameDay() and launch() or through toModeScreen(). They read the outcomes from
 * preferences, dialog texts, loadingLevel(), lobbyMusicPlaying() and clicks().
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.entity.BuyBuffItem;
import com.galdalia.xiyou.entity.Gift;
import com.galdalia.xiyou.entity.MissionItem;
import com.galdalia.xiyou.entity.ModelBtn;
import com.galdalia.xiyou.view.MapSelectScreen;
import com.galdalia.xiyou.view.ModelSelectScreen;

import org.json.JSONArray;
import org.junit.Test;

import java.util.Collections;
import java.util.List;

public class ModeScreenTest extends LobbyDriver {

	@Test
	public void firstRunLevelModeStartsTheTeachLevel() throws Exception {
		sameDay();
		launch();
		ModelSelectScreen mode = (ModelSelectScreen) screen();
		assertTrue(lobbyMusicPlaying());

		// The first mode button starts level mode, which here loads level 11 and stops the lobby
		// music.
		tap(all(mode.stage, ModelBtn.class).get(0));

		assertEquals(11, loadingLevel());
		assertFalse(lobbyMusicPlaying());
	}

	@Test
	public void quickStartOpensTheMap() throws Exception {
		ModelSelectScreen mode = toModeScreen();
		tap(button(mode.stage, "快捷开始"));
		assertTrue(screen() instanceof MapSelectScreen);
	}

	@Test
	public void unlockedEndlessModeOffersPropsThenStartsTheEndlessRun() throws Exception {
		// level1 false unlocks endless mode; without it the locked test below gets only a hint.
		// 2000 coins are enough for one prop.
		prefs().edit().putBoolean("level1", false).putInt("coinNum", 2000).commit();
		ModelSelectScreen mode = toModeScreen();

		tap(all(mode.stage, ModelBtn.class).get(1));
		assertTrue(texts(mode.dialogStage).contains("金币兑换"));
		// There are seven exchange rows. Row 1 is the shield for 1500 coins, leaving 500, and row
		// 0 then costs more than that, so it opens the coin top-up.
		List<BuyBuffItem> props = all(mode.dialogStage, BuyBuffItem.class);
		assertEquals(7, props.size());
		tap(button(props.get(1), "兑换"));
		assertEquals(1, prefs().getInt("jjzCount", 0));
		assertEquals(500, prefs().getInt("coinNum", 0));
		tap(button(props.get(0), "兑换"));
		assertTrue(texts(mode.dialogStage).contains("补充金币"));
		assertEquals(0, prefs().getInt("TSCount", 0));
		// Two closes lead back to the exchange dialog, and a third close starts the endless run at
		// level 12 and clears FIRSTBTN.
		tap(closeButton(mode.dialogStage));
		tap(closeButton(mode.dialogStage));
		assertTrue(texts(mode.dialogStage).contains("金币兑换"));
		tap(closeButton(mode.dialogStage));

		assertEquals(12, loadingLevel());
		assertFalse(prefs().getBoolean("FIRSTBTN", true));
		assertFalse(lobbyMusicPlaying());
	}

	@Test
	public void coinGiftLotteryAndCoinShopButtonsOpenTheirDialogs() throws Exception {
		sameDay();
		launch();
		ModelSelectScreen mode = (ModelSelectScreen) screen();
		// The first image button on the stage is the add-coins button; it and 金币商城 both open the
		// coin shop.
		Actor addCoins = all(mode.stage, ImageButton.class).get(0);
		Actor[] buttons = { addCoins, button(mode.stage, "金币商城"), all(mode.stage, Gift.class).get(0),
				button(mode.stage, "抽 奖") };
		String[] shown = { "购 买 金 币", "购 买 金 币", "立即领取", "立即抽奖" };
		for (int i = 0; i < buttons.length; i++) {
			tap(buttons[i]);
			assertTrue(texts(mode.dialogStage).contains(shown[i]));
			tap(closeButton(mode.dialogStage));
			// Each close leaves the dialog stage empty before the next button is tried.
			assertEquals(0, mode.dialogStage.getRoot().getChildren().length);
		}
	}

	@Test
	public void settingsSwitchMusicAndSoundAndAboutAndServiceOpenAndClose() throws Exception {
		sameDay();
		launch();
		ModelSelectScreen mode = (ModelSelectScreen) screen();
		tap(button(mode.stage, "设置"));
		// This point toggles music, and the point 80 units lower toggles sound; each tap flips the
		// saved flag.
		tap(mode.dialogStage, 200 + 343, 70 + 264);
		assertFalse(prefs().getBoolean("music", true));
		assertFalse(lobbyMusicPlaying());
		tap(mode.dialogStage, 200 + 343, 70 + 184);
		assertFalse(prefs().getBoolean("sound", true));
		// Counted with sound off, so the about dialog adds no click.
		long clicks = clicks();
		tap(button(mode.dialogStage, "关于我们"));
		assertEquals(clicks, clicks());
		assertTrue(texts(mode.dialogStage).get(0).contains("软件著作权人"));
		tap(closeButton(mode.dialogStage));
		assertEquals(0, mode.dialogStage.getRoot().getChildren().length);

		tap(button(mode.stage, "设置"));
		tap(mode.dialogStage, 200 + 343, 70 + 264);
		tap(mode.dialogStage, 200 + 343, 70 + 184);
		assertTrue(prefs().getBoolean("music", false) && prefs().getBoolean("sound", false));
		assertTrue(lobbyMusicPlaying());
		tap(closeButton(mode.dialogStage));
		tap(button(mode.stage, "客服"));
		// Only two clicks were added between the two readings, from the taps made once sound was
		// switched back on.
		assertEquals(clicks + 2, clicks());
		assertTrue(texts(mode.dialogStage).get(0).startsWith("客服电话"));
		tap(closeButton(mode.dialogStage));
		assertEquals(0, mode.dialogStage.getRoot().getChildren().length);
	}

	@Test
	public void savedSwitchesOffKeepTheLobbySilent() throws Exception {
		sameDay();
		prefs().edit().putBoolean("music", false).putBoolean("sound", false).commit();
		launch();
		tap(button(((ModelSelectScreen) screen()).stage, "设置"));
		assertFalse(lobbyMusicPlaying());
		// Switches saved as off take effect at launch: no music plays and the 设置 tap makes no
		// click.
		assertEquals(0, clicks());
	}

	@Test
	public void missionsListTheSavedFiveAndAFinishedOnePaysOnce() throws Exception {
		// Mission states 2, 0, 2, 1, 2 show as three 已完成, one 未完成 and one 领取奖励, the last at index
		// 3.
		sameDay(2, 0, 2, 1, 2);
		prefs().edit().putInt("coinNum", 50).commit();
		launch();
		ModelSelectScreen mode = (ModelSelectScreen) screen();
		// The mission hint is the stage root's last child; its drawable changes after the claim,
		// while it stays at x 450.
		Image hint = (Image) mode.stage.getRoot().getChildren()[mode.stage.getRoot().getChildren().length - 1];
		assertEquals(450, hint.getX(), 0);
		Object claimable = hint.getDrawable();

		tap(button(mode.stage, "每日任务"));
		List<MissionItem> items = all(mode.dialogStage, MissionItem.class);
		assertEquals(5, items.size());
		List<String> texts = texts(mode.dialogStage);
		assertTrue(texts.contains("   3.mission 2\n\n  奖励：    ×300"));
		assertEquals(1, Collections.frequency(texts, "领取奖励"));
		assertEquals(1, Collections.frequency(texts, "未完成"));
		assertEquals(3, Collections.frequency(texts, "已完成"));

		// Dragging down scrolls the list so the claim row is on screen before its button is looked
		// up.
		drag(mode.dialogStage, 300, 120, 300, 420);
		Actor claim = button(mode.dialogStage, "领取奖励");
		tap(claim);
		// The claim adds 400 to the preset 50 and saves state 2 for that mission.
		assertEquals(450, prefs().getInt("coinNum", 0));
		assertEquals(2, new JSONArray(prefs().getString("DAYMISSION", null)).getJSONObject(3).getInt("state"));
		assertEquals(4, Collections.frequency(texts(mode.dialogStage), "已完成"));
		assertTrue(hint.getDrawable() != claimable);
		assertEquals(450, hint.getX(), 0);

		// Tapping the same place again pays nothing more.
		tap(mode.dialogStage, centre(claim)[0], centre(claim)[1]);
		assertEquals(450, prefs().getInt("coinNum", 0));
	}

	@Test
	public void lockedEndlessModeHintsAndAReleaseOffAButtonDoesNothing() throws Exception {
		ModelSelectScreen mode = toModeScreen();
		tap(all(mode.stage, ModelBtn.class).get(1));
		// Without the level1 preset, endless mode is locked and only hints TEXTS[22].
		assertTrue(texts(mode.dialogStage).contains(Constant.TEXTS[22]));
		tap(button(mode.dialogStage, "确  定"));
		assertEquals(0, mode.dialogStage.getRoot().getChildren().length);

		float[] set = centre(button(mode.stage, "设置"));
		// Releasing 100 units above 设置 cancels the press: no dialog opens and the screen stays the
		// same.
		drag(mode.stage, set[0], set[1], set[0], set[1] + 100);
		assertEquals(0, mode.dialogStage.getRoot().getChildren().length);
		assertTrue(screen() == mode);
	}
}
