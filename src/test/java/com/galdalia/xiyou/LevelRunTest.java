/*
 * Tests a level while it runs. Each level's loading screen shows one tip and one image, then its
 * map files and the seven super maps load and the hero lands running. A long run through segments
 * collects coins, scores the cloud and dodges a warned projectile. A full energy bar leads into
 * super mode and back out, and the prop buttons spend charges or ask for coins while sound and
 * music follow the settings.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.entity.BuffBtn;
import com.galdalia.xiyou.entity.Hero;
import com.galdalia.xiyou.entity.SuperMonster;
import com.galdalia.xiyou.view.GameScreen;
import com.galdalia.xiyou.view.ResLoadScreen;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

public class LevelRunTest extends RunDriver {
	@Test
	public void eachLevelLoadsItsSegmentsWithATipAndTheHeroLandsRunning() {
		launchPlayed();
		// Each row holds a level's map path and its first file number; level 2 starts at file 13,
		// and level 12 reuses the same maps from 0.
		String[][] maps = { { "hg/hgMap", "0" }, { "glz/glzMap", "0" }, { "tth/tthMap", "13" }, { "wdd/wddMap", "0" },
				{ "neg/negMap", "0" }, { "tth/tthMap", "0" } };
		int[] levels = { 0, 1, 2, 3, 4, 12 };
		for (int i = 0; i < levels.length; i++) {
			ResLoadScreen loading = new ResLoadScreen(game(), levels[i]);
			game().setScreen(loading);
			// The stage's first text must be one of Constant.TIP; a stage with no label fails here
			// with IndexOutOfBoundsException.
			assertTrue(Arrays.asList(Constant.TIP).containsAll(texts(loading.stage).subList(0, 1)));
			assertEquals(1, all(loading.stage.getRoot(), Image.class).size());
			GameScreen g = runUntilScreen(GameScreen.class);
			// Level 12 has 25 map files, the others 7: level 2 checks tthMap13 through tthMap19.
			int first = Integer.parseInt(maps[i][1]), count = levels[i] == 12 ? 25 : 7;
			for (int m = first; m < first + count; m++)
				assertTrue(maps[i][0] + m, g.manager.isLoaded("map/" + maps[i][0] + m + ".tmx"));
			for (int m = 0; m < 7; m++)
				assertTrue(g.manager.isLoaded("map/super/superMap" + m + ".tmx"));
			run(1);
			assertEquals(Hero.ANIM.RUN, g.hero.getState());
			assertEquals(88, g.hero.getY(), 0);
			assertEquals(0, Data.gameState);
		}
	}

	@Test
	public void runChainsSegmentsPastGapsAndBlocksCollectsGoldAndDodgesAWarnedProjectile() {
		GameScreen g = play(0);
		// Starts the distance at 701, so that the board score below can subtract only the distance
		// run since then.
		Data.distance = 701;
		// warning starts at -100, so the dodge window (frames warning+60 to warning+99, here -40
		// to -1) cannot open until the first warning sound.
		int warning = -100, warnings = 0, board = -1;
		for (int frame = 0; frame < 800 && Data.gameState == 0; frame++) {
			// Each new play of mission.mp3 moves the window to the current frame.
			if (plays(g, "sound/mission.mp3") > warnings) {
				warnings++;
				warning = frame;
			}
			pilot(g, 0, true, frame >= warning + 60 && frame < warning + 100);
			float left = g.movingStage.getCamera().position.x - 480;
			// board is taken once, the first frame the left edge is past 450.
			if (board < 0 && left > 450) {
				// past the cloud (x 760), which a running hero passes through for 6 points
				board = Data.bxScore - (Data.distance - 701) - 2 * Data.collectCoinNum;
				assertEquals(9.5, g.map.getSpeed(), 0);
				assertTrue(g.hint.getStage() == g.standingStage);
			}
		}
		assertEquals(0, Data.gameState);
		assertEquals(6, board);
		// The camera must have gone past three segments.
		assertTrue(g.movingStage.getCamera().position.x > 3 * SEGMENT);
		assertTrue(Data.collectCoinNum >= 20);
		assertTrue(g.combo.getTotalCount() + g.combo.getCount() >= 1);
		assertTrue(Data.eludeEmissionNum >= 1);
		assertTrue(g.hero.isAttract() || g.hero.isProtected() || g.hero.isBig() || g.hero.isSpeed());
		assertTrue(plays(g, "sound/jump.mp3") >= 8 && plays(g, "sound/gold.mp3") > 0);
		assertTrue(g.manager.get("sound/gameBg.mp3", Music.class).isPlaying());
	}

	@Test
	public void aFullEnergyBarTurnsTheNextCoinIntoSuperModeWithItsMapsAndMonsters() throws Exception {
		GameScreen g = play(0);
		// A full bar leads to state 2 within 2 s, then into super mode with map index 10 as the
		// first entry.
		Data.nltBili = 1;
		runUntil(() -> Data.gameState == 2, 2);
		assertTrue(Data.guodu && g.hero.isSpeed());
		runUntil(() -> Data.enter2Super, 1);
		assertEquals(10, g.currIndex);
		assertEquals(1, Data.enterSuperTimes);
		assertTrue(g.hint.getStage() == g.standingStage);
		// nothing public shows the monsters of super mode
		Field field = SuperMonster.class.getDeclaredField("monsters");
		field.setAccessible(true);
		List<?> monsters = (List<?>) field.get(g.monster);
		int coins = Data.collectCoinNum;
		// Coins are counted from when the first monsters appear; super mode must add more than 10.
		runUntil(() -> !monsters.isEmpty(), 5);
		assertTrue(Data.collectCoinNum > coins + 10);
		runUntil(() -> !Data.enter2Super && Data.gameState == 0, 6);
		// After super mode the map index is back to 0 and the bar has fallen to 0.17 or less.
		assertEquals(0, g.currIndex);
		assertTrue(Data.nltBili <= 0.17f);
	}

	@Test
	public void propButtonsSpendStoredChargesOrAskForCoinsAndSoundsFollowTheSettings() throws Exception {
		// One stored speed charge, with sound and music both off and three missions seeded.
		prefs().edit().putInt("speed200", 1).putBoolean("sound", false).putBoolean("music", false)
				.putString("DAYMISSION", missions(107, 201, 202)).commit();
		GameScreen g = play(0);
		List<BuffBtn> props = all(g.button, BuffBtn.class);
		assertEquals(2, props.size());
		// The second prop has no stored charge, so it asks for 3000 more coins in a dialog at
		// state 1.
		tap(props.get(1));
		assertEquals(1, Data.gameState);
		assertEquals(3000, Data.coinLack);
		assertTrue(texts(g.dialogStage).contains("补充金币"));
		tap(all(g.dialogStage.getRoot(), ImageButton.class).get(1)); // its close button
		assertEquals(0, Data.gameState);
		// The first prop spends its stored charge instead of coins.
		tap(props.get(0));
		assertEquals(0, prefs().getInt("speed200", -1));
		assertTrue(g.hero.isSpeed() && Data.isPropUse);
		runUntil(() -> !Data.isPropUse, 3);
		assertTrue(Data.distance > 400);
		assertEquals(1, missionState(107));
		assertEquals(1, missionState(201));
		assertEquals(0, missionState(202));
		// With sound off, neither effect is played even once, and with music off the background
		// track is not playing.
		assertEquals(0, plays(g, "sound/jiasu.mp3") + plays(g, "sound/gold.mp3"));
		assertFalse(g.manager.get("sound/gameBg.mp3", Music.class).isPlaying());
	}
}
