/*
 * Checks what a launch does. A new day finishes loading, saves five open daily missions and shows
 * the reward screen. A day already started goes straight to model selection and saves no missions.
 * A texture file that is not there stops loading with an error that names it.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.entity.RewardItem;
import com.galdalia.xiyou.extend.TextureEx;
import com.galdalia.xiyou.extend.TextureLoaderEx;
import com.galdalia.xiyou.view.ModelSelectScreen;
import com.galdalia.xiyou.view.RewardScreen;

import org.json.JSONArray;
import org.junit.Test;

public class StartTest extends GameDriver {

	@Test
	public void newDayLoadsAssetsDrawsFiveMissionsAndShowsDailyReward() throws Exception {
		launch();

		RewardScreen reward = (RewardScreen) screen();
		assertTrue(game().getManager().isLoaded("font/dayFont.fnt"));
		// The manager reports 1 once its queue is empty, so this checks that no queued asset is
		// still waiting.
		assertEquals(1, game().getManager().getProgress(), 0);
		JSONArray missions = new JSONArray(prefs().getString("DAYMISSION", null));
		assertEquals(5, missions.length());
		// The allowed ids for each slot: the first mission from 101 to 107, the next two from 201
		// to 205 and the last two from 301 to 305, and each one starts open (state 0).
		int[][] ranges = { { 101, 107 }, { 201, 205 }, { 201, 205 }, { 301, 305 }, { 301, 305 } };
		for (int i = 0; i < 5; i++) {
			int id = missions.getJSONObject(i).getInt("index");
			assertTrue("mission " + i + " is " + id, id >= ranges[i][0] && id <= ranges[i][1]);
			assertEquals(0, missions.getJSONObject(i).getInt("state"));
		}
		// Only direct children of the stage root are counted, so an item nested in a group would
		// not be found.
		int days = 0, buttons = 0;
		for (Actor actor : reward.stage.getRoot().getChildren()) {
			if (actor instanceof RewardItem) days++;
			if (actor instanceof ImageButton) buttons++;
		}
		assertEquals(7, days);
		assertEquals(1, buttons);
	}

	@Test
	public void sameDayWithoutSavedMissionsSkipsRewardAndStillStarts() {
		// A lastTime of today makes this launch count as the same day, and no DAYMISSION is stored
		// before it.
		prefs().edit().putInt("lastTime", today()).commit();

		launch();

		assertTrue(screen() instanceof ModelSelectScreen);
		assertNull(prefs().getString("DAYMISSION", null));
		assertNull(Data.missionArray);
	}

	@Test
	public void aMissingTextureStopsLoadingAndNamesTheFile() {
		launch();
		// A separate manager is used, so the failed load leaves the game's own assets untouched.
		AssetManager manager = new AssetManager();
		manager.setLoader(TextureEx.class, new TextureLoaderEx(new InternalFileHandleResolver()));
		manager.load("loading/missing.bin", TextureEx.class, game().getTextureParameter());
		try {
			manager.finishLoading();
			fail("loaded a file that is not there");
		} catch (RuntimeException e) {
			// update wraps the loader's failure in an error whose message holds the file name.
			assertTrue(e.getMessage(), e.getMessage().contains("loading/missing.bin"));
		}
		// The task leaves the queue before its loader runs, so a failed name is neither loaded nor
		// left queued.
		assertTrue(!manager.isLoaded("loading/missing.bin"));
	}
}
