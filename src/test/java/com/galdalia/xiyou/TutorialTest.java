/*
 * Plays the first-run tutorial, starting from model selection. At each teach step (0, 2, 4, 6, 8)
 * the hero stops until the expected tap. The run then ends, and the start-game button stores
 * FIRSTTEACH as false, counts one jjzCount and opens the shop.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.entity.BuffBtn;
import com.galdalia.xiyou.entity.Hero;
import com.galdalia.xiyou.entity.ModelBtn;
import com.galdalia.xiyou.view.GameScreen;
import com.galdalia.xiyou.view.ModelSelectScreen;
import com.galdalia.xiyou.view.ShopScreen;

import org.junit.Test;

public class TutorialTest extends RunDriver {
	@Test
	public void firstRunTutorialStopsAtEachStepUntilThePlayerActsThenIsMarkedDone() {
		// FIRSTTEACH is left unset here, so the tutorial runs.
		prefs().edit().putInt("lastTime", today()).putString("DAYMISSION", "[]").commit();
		launch();
		tap(all(((ModelSelectScreen) screen()).stage.getRoot(), ModelBtn.class).get(0));
		GameScreen g = runUntilScreen(GameScreen.class);
		// an air block: the world stops until the player slides
		runUntil(() -> Data.teachType == 0, 3);
		// The camera is read before and after half a second to show that the whole world is
		// frozen, not only the hero.
		float left = g.movingStage.getCamera().position.x;
		run(0.5);
		assertTrue(g.hero.isStop() && left == g.movingStage.getCamera().position.x);
		// A touch on the left side slides and one on the right side jumps, the same points
		// RunDriver uses.
		tap(g.standingStage, 100, 100);
		assertEquals(Hero.ANIM.SLIDE, g.hero.getState());
		// a gap: jump; a wider gap: jump, and jump again in the air
		int[] steps = { 2, 4, 6 };
		for (int step : steps) {
			runUntil(() -> Data.teachType == step, 3);
			run(0.5);
			assertTrue(g.hero.isStop());
			tap(g.standingStage, 800, 100);
			// Each tap moves teachType one past its step, for example from 2 to 3.
			assertEquals(step + 1, Data.teachType);
		}
		// The step-6 tap comes while the hero is in the air, so the hero ends in a double jump.
		assertEquals(Hero.ANIM.TWOJUMP, g.hero.getState());
		// landed: the sprint button, then the hero runs off to the end
		runUntil(() -> Data.teachType == 8 && g.hero.isStop(), 3);
		tap(all(g.button, BuffBtn.class).get(0));
		assertTrue(g.hero.isSpeed());
		runUntil(() -> Data.gameState == 11, 10);
		// The flag is still absent when the run ends and only gets written once the button is
		// pressed.
		assertFalse(prefs().contains("FIRSTTEACH"));
		tap(button(g.dialogStage, "开始游戏"));
		assertTrue(screen() instanceof ShopScreen);
		assertFalse(prefs().getBoolean("FIRSTTEACH", true));
		assertEquals(1, prefs().getInt("jjzCount", 0));
	}
}
