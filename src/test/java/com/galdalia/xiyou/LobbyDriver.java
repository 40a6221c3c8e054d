package com.galdalia.xiyou;

import static org.junit.Assert.assertTrue;

import android.text.format.Time;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.android.AndroidSound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galdalia.xiyou.utils.ScreenUtil;
import com.galdalia.xiyou.view.ModelSelectScreen;
import com.galdalia.xiyou.view.ResLoadScreen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Ways into the lobby screens and what they show, for the mode, settings, mission and map tests. */
public abstract class LobbyDriver extends GameDriver {
	/** Saves today as the last day played, with today's missions in these states (the first five of file/mission.json), so the game starts without the daily reward. */
	protected void sameDay(int... states) throws JSONException {
		Time time = new Time("GMT+8");
		time.setToNow();
		JSONArray missions = new JSONArray();
		int[] ids = { 101, 201, 202, 301, 302 };
		for (int i = 0; i < 5; i++)
			missions.put(new JSONObject().put("index", ids[i]).put("discribe", "mission " + i).put("coinNum", 100 * (i + 1))
					.put("state", states.length > 0 ? states[i] : 0));
		prefs().edit().putInt("lastTime", (time.year - 2014) * 366 + time.yearDay)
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
		runUntil(() -> shop.dialogStage.getRoot().getChildren().length > 0, 3);
		tap(closeButton(shop.dialogStage));
		tap(button(shop.stage, "开始游戏"));
		tap(closeButton(shop.dialogStage));
		return runUntilScreen(ModelSelectScreen.class);
	}

	/** The button (or other group) holding the label with that text. */
	protected static Actor button(Stage stage, String text) {
		return button(stage.getRoot(), text);
	}

	protected static Actor button(Group group, String text) {
		Actor found = find(group, text);
		assertTrue("no " + text + " in " + group, found != null);
		return found;
	}

	private static Actor find(Group group, String text) {
		for (Actor child : group.getChildren()) {
			if (child instanceof Label && ((Label) child).getText().toString().equals(text)) return group;
			Actor found = child instanceof Group ? find((Group) child, text) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** The close button of the dialog shown: the only button without a label. */
	protected static Actor closeButton(Stage dialogStage) {
		for (Actor child : ((Group) dialogStage.getRoot().getChildren()[1]).getChildren())
			if (child instanceof ImageButton && ((Group) child).getChildren().length == 0) return child;
		throw new AssertionError("no close button");
	}

	/** Every text shown on the stage. */
	protected static List<String> texts(Stage stage) {
		List<String> texts = new ArrayList<>();
		for (Label label : all(stage, Label.class))
			texts.add(label.getText().toString());
		return texts;
	}

	/** The actors of that type on the stage, in drawing order. */
	protected static <T extends Actor> List<T> all(Stage stage, Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(stage.getRoot(), type, found);
		return found;
	}

	private static <T extends Actor> void collect(Group group, Class<T> type, List<T> found) {
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Group) collect((Group) child, type, found);
		}
	}

	protected boolean lobbyMusicPlaying() {
		return game().getManager().<Music>get("sound/lobbyBg.mp3").isPlaying();
	}

	protected long clicks() {
		return game().getManager().<AndroidSound>get("sound/clicked.mp3").getPlays();
	}

	/** The level the loading screen shown loads (its private index; nothing on its stage names it). */
	protected int loadingLevel() throws ReflectiveOperationException {
		Field index = ResLoadScreen.class.getDeclaredField("index");
		index.setAccessible(true);
		return index.getInt((ResLoadScreen) screen());
	}
}
