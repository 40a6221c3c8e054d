/*
 * Tests how a level run ends on GameScreen, driving it through RunDriver's play and pilot and
 * stubbing payment through Billing.paid and Billing.requests. It covers death with unpaid and paid
 * revives, the failure and endless results with the saved record and coins, pausing by button and
 * by the app going to the background, passing a level, and unlocking a locked level with a card or
 * without payment. Each check reads the static Data fields and the saved preferences.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.entity.BuffBtn;
import com.galdalia.xiyou.view.GameScreen;
import com.galdalia.xiyou.view.MapSelectScreen;
import com.galdalia.xiyou.view.ModelSelectScreen;
import com.galdalia.xiyou.view.ResLoadScreen;
import com.rmc.Billing;

import org.junit.Test;

import java.util.Arrays;

public class LevelEndTest extends RunDriver {
	/** The cross that closes a game dialog: its only button without a label. */
	private static Actor cross(GameScreen g) {
		// Searches the whole dialog stage, unlike LobbyDriver.closeButton, which looks only under
		// the root's second child. It returns the first ImageButton with no Label anywhere beneath
		// it and throws when there is none.
		for (ImageButton button : all(g.dialogStage.getRoot(), ImageButton.class))
			if (all(button, Label.class).isEmpty()) return button;
		throw new AssertionError("no close button");
	}

	@Test
	public void levelZeroRunCollectsGoldDiesInAGapAndShowsItsResultThenReplays() {
		// Without a SIM from these operators, the revive tap would make no Billing request.
		simOperator("46000");
		// Starting at 100 coins makes the result's coin figure the saved total minus 100: a total
		// of 103 must show "3".
		prefs().edit().putInt("coinNum", 100).commit();
		GameScreen g = play(0);
		runUntil(() -> Data.gameState == 8, 3);
		assertEquals(3, Data.collectCoinNum);
		assertTrue(g.hero.getY() < -120);
		assertEquals(2, all(g.button, BuffBtn.class).size());
		// Billing.paid is still false from freshProcess, so the revive tap below makes a request
		// but the state stays 3.
		runUntil(() -> Data.gameState == 3, 7);
		assertTrue(texts(g.dialogStage).contains("原 地 复 活"));
		tap(button(g.dialogStage, "复  活"));
		assertTrue(Billing.requests.get(0).endsWith(" 001")); // the revive item
		assertEquals(3, Data.gameState);
		// The first cross closes the revive dialog and shows another; only the second cross
		// reaches state 4 and the results.
		tap(cross(g));
		assertTrue(texts(g.dialogStage).contains("加强人物和背景"));
		tap(cross(g));
		assertEquals(4, Data.gameState);
		assertTrue(texts(g.dialogStage).contains("渡 劫 失 败"));
		assertTrue(texts(g.dialogStage).contains(String.valueOf(prefs().getInt("coinNum", -1) - 100)));
		tap(button(g.dialogStage, "再玩一次"));
		assertTrue(screen() instanceof ResLoadScreen);
		// assertNotSame proves that replaying builds a new GameScreen instead of reusing the old
		// one.
		assertNotSame(g, runUntilScreen(GameScreen.class));
	}

	@Test
	public void aShieldBreaksOneGroundBlockTheNextKillsAndAPaidReviveRunsOn() throws Exception {
		simOperator("46000");
		// The single stored jjzCount is used up at the start, giving the shield, and mission 205
		// reads 1 afterwards.
		prefs().edit().putInt("jjzCount", 1).putInt("coinNum", 50).putString("DAYMISSION", missions(205, 304)).commit();
		GameScreen g = play(0);
		assertTrue(g.hero.isProtected());
		assertEquals(0, prefs().getInt("jjzCount", -1));
		assertEquals(1, missionState(205));
		// Pilots for at most 500 frames while the state stays 0; camera x minus 480 is taken as
		// the view's left edge here and in the other run tests.
		for (int frame = 0; frame < 500 && Data.gameState == 0; frame++) {
			pilot(g, 0, false, false);
			if (g.movingStage.getCamera().position.x - 480 > 1700 && g.movingStage.getCamera().position.x - 480 < 1800)
				assertFalse(g.hero.isProtected()); // the ground block at x 1600 took the shield
		}
		assertEquals(8, Data.gameState);
		// the hero ran into the ground block of the second segment
		assertEquals(SEGMENT + GROUND_BLOCKS[1][0], g.movingStage.getCamera().position.x - 480 + 400, 30);
		runUntil(() -> Data.gameState == 3, 7);
		// With payment stubbed as done, the revive resumes the run at state 0 with speed, and the
		// coins go from 50 to 250.
		Billing.paid = true;
		tap(button(g.dialogStage, "复  活"));
		assertEquals(0, Data.gameState);
		assertTrue(g.hero.isSpeed());
		assertEquals(250, prefs().getInt("coinNum", -1));
		assertEquals(1, missionState(304));
		// A further second still at state 0 shows the revived hero is not killed again at once.
		run(1);
		assertEquals(0, Data.gameState);
	}

	@Test
	public void endlessRunResultsShowDistanceScoreAndCoinsAndSaveTheNewRecord() {
		// The old record of 300 is below what this run scores, so the new score must be saved and
		// flagged.
		prefs().edit().putInt("coinNum", 10).putInt("hightScore", 300).commit();
		GameScreen g = play(12);
		// Sets the distance straight into Data instead of running it.
		Data.distance = 500;
		runUntil(() -> Data.gameState == 3, 10);
		tap(cross(g));
		tap(cross(g));
		assertEquals(6, Data.gameState);
		int score = prefs().getInt("hightScore", -1);
		assertTrue(score >= 1500);
		assertEquals(score, Data.highScroe);
		assertTrue(prefs().getBoolean("NEWRECORD", false));
		assertEquals(Data.role, prefs().getInt("USEROLE", -1));
		// One coin is added per full 1000 points: a score of 1800 saves 10 + 1 = 11.
		assertEquals(10 + score / 1000, prefs().getInt("coinNum", -1));
		// The result texts are checked only after 1.5 s more of frames.
		run(1.5);
		assertTrue(texts(g.dialogStage).containsAll(Arrays.asList(String.valueOf(Data.distance),
				String.valueOf(Data.bxScore), String.valueOf(score / 1000), String.valueOf(score))));
	}

	@Test
	public void pauseButtonOrTheAppGoingToTheBackgroundOpensThePauseDialog() {
		GameScreen g = play(0);
		// Taps the pause button by its point on standingStage, so moving that button breaks this
		// test.
		tap(g.standingStage, 920, 500);
		assertEquals(1, Data.gameState);
		assertTrue(texts(g.dialogStage).contains("暂    停"));
		float x = g.movingStage.getCamera().position.x;
		run(0.5);
		// A delta of 0: the camera must not move at all while paused.
		assertEquals(x, g.movingStage.getCamera().position.x, 0);
		tap(button(g.dialogStage, "继续渡劫"));
		assertEquals(0, Data.gameState);
		run(0.2);
		assertTrue(g.movingStage.getCamera().position.x > x);
		// Sending the activity to the background pauses the run, and resuming the activity leaves
		// it paused.
		controller.pause();
		assertEquals(1, Data.gameState);
		controller.resume();
		run(0.2);
		assertEquals(1, Data.gameState);
		tap(button(g.dialogStage, "排行榜"));
		assertTrue(screen() instanceof ModelSelectScreen);
	}

	@Test
	public void passingTheLevelsDistancePlaysTheWinRewardsAndUnlocksTheNextLevel() {
		GameScreen g = play(0);
		// One unit short of the level's distance, so the first frames pass it: state 7 with speed,
		// then state 5 once the hero reaches x 1920.
		Data.distance = 1499;
		runUntil(() -> Data.gameState == 7, 1);
		assertTrue(g.hero.isSpeed());
		runUntil(() -> Data.gameState == 5, 3);
		assertTrue(g.hero.getX() >= 1920);
		assertTrue(texts(g.dialogStage).contains("渡 劫 成 功"));
		assertTrue(prefs().getInt("coinNum", 0) >= 1000);
		tap(button(g.dialogStage, "下一关卡"));
		assertTrue(screen() instanceof MapSelectScreen);
		run(0.5);
		// Checked after half a second on the map screen, where the passed level is saved.
		assertEquals(1, prefs().getInt("levelPassed", 0));
	}

	@Test
	public void aLockedLevelOffersItsUnlockDialogAndOpensWithACardButNotUnpaid() throws Exception {
		simOperator("46000");
		// One unlock card, two levels passed and mission 301 seeded.
		prefs().edit().putInt("UnlockCard", 1).putInt("levelPassed", 2).putString("DAYMISSION", missions(301)).commit();
		GameScreen g = play(1);
		for (int frame = 0; frame < 300 && Data.gameState == 0; frame++)
			pilot(g, 0, true, false);
		assertEquals(1, Data.gameState);
		assertTrue(texts(g.dialogStage).contains("关 卡 解 锁"));
		tap(button(g.dialogStage, "解  锁"));
		assertEquals(0, Data.gameState);
		// The card is spent and "level1" is saved false, which reads as unlocked.
		assertEquals(0, prefs().getInt("UnlockCard", -1));
		assertFalse(prefs().getBoolean("level1", true));
		assertEquals(1, missionState(301));

		// Loads level 2 directly through ResLoadScreen instead of through the map screen.
		game().setScreen(new ResLoadScreen(game(), 2));
		GameScreen next = runUntilScreen(GameScreen.class);
		for (int frame = 0; frame < 400 && Data.gameState == 0; frame++)
			pilot(next, 13, true, false);
		assertEquals(1, Data.gameState);
		tap(button(next.dialogStage, "解  锁"));
		assertTrue(Billing.requests.get(0).endsWith(" 004")); // the unlock card item
		// Billing.paid is false, so the request is made but the state stays 1 and "level2" stays
		// true.
		assertEquals(1, Data.gameState);
		assertTrue(prefs().getBoolean("level2", true));
		tap(cross(next));
		assertTrue(screen() instanceof MapSelectScreen);
	}
}
