package com.galdalia.xiyou;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidSound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.galdalia.xiyou.utils.ScreenUtil;
import com.galdalia.xiyou.view.ModelSelectScreen;
import com.galdalia.xiyou.view.ResLoadScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/** Ways into the lobby screens and what they show, for the mode, settings, mission and map tests. */
public abstract class LobbyDriver extends GameDriver {
	/** Saves today as the last day played, with today's missions in these states (the first five of file/mission.json), so the game starts without the daily reward. */
	protected void sameDay(int... states) throws JSONException {
		JSONArray missions = new JSONArray();
		// The first five ids of file/mission.json; rewards go 100 to 500, so i = 2 (id 202) gives
		// 300.
		int[] ids = { 101, 201, 202, 301, 302 };
		for (int i = 0; i < 5; i++)
			missions.put(new JSONObject().put("index", ids[i]).put("discribe", "mission " + i).put("coinNum", 100 * (i + 1))
					.put("state", states.length > 0 ? states[i] : 0));
		// lastTime set to today means no daily reward shows at launch.
		prefs().edit().putInt("lastTime", today())
				.putString("DAYMISSION", missions.toString()).commit();
	}

	/** Starts a player past the tutorial and goes from the shop (start, coin gift closed) to the mode screen. */
	protected ModelSelectScreen toModeScreen() throws JSONException {
		sameDay();
		prefs().edit().putBoolean("FIRSTTEACH", false).putBoolean("FIRSTDIALOG", false).putBoolean("RECIEVESHASENG", true)
				.putBoolean("buyBJ", true)
				.putInt("role", 1).commit();
		launch();
		ScreenUtil shop = (ScreenUtil) screen();
		// Waits for the coin gift dialog to appear before closing it.
		runUntil(() -> shop.dialogStage.getRoot().getChildren().length > 0, 3);
		tap(closeButton(shop.dialogStage));
		tap(button(shop.stage, "开始游戏"));
		tap(closeButton(shop.dialogStage));
		return runUntilScreen(ModelSelectScreen.class);
	}

	/** The close button of the dialog shown: the only button without a label. */
	protected static Actor closeButton(Stage dialogStage) {
		// Root child 1 is taken to be the dialog's group; any other layout fails here with a cast
		// or index error.
		for (Actor child : ((Group) dialogStage.getRoot().getChildren()[1]).getChildren())
			if (child instanceof ImageButton && ((Group) child).getChildren().length == 0) return child;
		throw new AssertionError("no close button");
	}

	protected boolean lobbyMusicPlaying() {
		return game().getManager().<Music>get("sound/lobbyBg.mp3").isPlaying();
	}

	protected long clicks() {
		// How many times the click sound has played so far.
		return game().getManager().<AndroidSound>get("sound/clicked.mp3").getPlays();
	}

	/** The level the loading screen shown loads (its private index; nothing on its stage names it). */
	protected int loadingLevel() throws ReflectiveOperationException {
		Field index = ResLoadScreen.class.getDeclaredField("index");
		index.setAccessible(true);
		// Reflection, because index is private.
		return index.getInt((ResLoadScreen) screen());
	}
}
