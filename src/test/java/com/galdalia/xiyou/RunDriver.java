package com.galdalia.xiyou;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidSound;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.entity.Hero;
import com.galdalia.xiyou.view.GameScreen;
import com.galdalia.xiyou.view.ResLoadScreen;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** Plays levels: starts one, touches the jump and slide areas, finds what the screens show. */
public abstract class RunDriver extends GameDriver {
	/** Where the level segments ask for a jump (gaps, ground blocks) and a slide (air blocks), by layout. */
	static final int[][] GAPS = { { 896 }, { 1680 }, { 992 } }, GROUND_BLOCKS = { { 1600 }, { 1060 }, { 1800 } },
			AIR_BLOCKS = { {}, { 520 }, { 400 } };
	static final int SEGMENT = 1920;
	private boolean sliding;

	/** Starts the game on a day it already started (no reward screen), past the tutorial. */
	void launchPlayed() {
		// Writes an empty mission list only when none is saved, so missions a test saved itself
		// are kept.
		if (!prefs().contains("DAYMISSION")) prefs().edit().putString("DAYMISSION", "[]").commit();
		prefs().edit().putInt("lastTime", today()).putBoolean("FIRSTTEACH", false).commit();
		launch();
	}

	/** Enters a level as the map screen does, waits for it to load and for the hero to start running. */
	GameScreen play(int level) {
		launchPlayed();
		Data.enterLevel = level;
		game().setScreen(new ResLoadScreen(game(), level));
		GameScreen g = runUntilScreen(GameScreen.class);
		runUntil(() -> !g.hero.isBegin(), 3);
		return g;
	}

	void frame() {
		// 0.016 matches the backend's 16 ms frame, so this runs about one frame.
		run(0.016);
	}

	/** A touch on the game's view at a point of the 960x540 screen, handled on the next frame. */
	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The game's y points up and the view's y points down. On a 1920x1080 view, (800, 100)
		// becomes (1600, 1080 - 100 * 1080 / 540 = 880).
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 960,
				view.getHeight() - y * view.getHeight() / 540, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void jump() {
		touch(MotionEvent.ACTION_DOWN, 800, 100);
		touch(MotionEvent.ACTION_UP, 800, 100);
	}

	void slide(boolean down) {
		// A touch is sent only when the state changes, so a slide held over many frames keeps one
		// finger down.
		if (down != sliding) touch(down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 100);
		sliding = down;
	}

	/**
	 * Plays one frame as a player who sees the level: jumps at gaps (and ground blocks if
	 * jumpBlocks), slides under air blocks and, when slideToo, slides anyway. first is the layout
	 * of the level's first segment (segment i of a level has layout (first + i) % 3).
	 */
	void pilot(GameScreen g, int first, boolean jumpBlocks, boolean slideToo) {
		// The camera's centre less half the 960-wide screen is the world x of the screen's left
		// edge.
		float left = g.movingStage.getCamera().position.x - 480;
		boolean slide = slideToo;
		// The 960-wide screen is narrower than a 1920 segment, so it spans at most this segment
		// and the next.
		for (int s = (int) (left / SEGMENT); s <= left / SEGMENT + 1; s++) {
			int layout = (first + s) % 3;
			List<Integer> jumps = new ArrayList<>();
			for (int x : GAPS[layout]) jumps.add(x);
			if (jumpBlocks) for (int x : GROUND_BLOCKS[layout]) jumps.add(x);
			for (int x : jumps) {
				float onScreen = s * SEGMENT + x - left;
				// Jumps only while the hero runs, so a hero already in the air is not sent another
				// jump.
				if (onScreen > 380 && onScreen <= 440 && g.hero.getState() == Hero.ANIM.RUN) jump();
			}
			for (int x : AIR_BLOCKS[layout]) {
				float onScreen = s * SEGMENT + x - left;
				// Holds a slide while onScreen is above 164 and at most 440. For example, 200
				// slides and 450 does not.
				slide |= onScreen <= 440 && onScreen + 96 > 260;
			}
		}
		// The slide is decided once per frame, after every visible segment is checked.
		slide(slide);
		frame();
	}

	int plays(GameScreen g, String sound) {
		// The cast needs the AndroidSound stub, whose count of play() calls is not part of Sound.
		return (int) ((AndroidSound) g.manager.get(sound, Sound.class)).getPlays();
	}

	/** The saved state of a daily mission (0 open, 1 done). */
	int missionState(int index) throws Exception {
		// With nothing saved, the list is empty and the loop falls through to the AssertionError.
		JSONArray missions = new JSONArray(prefs().getString("DAYMISSION", "[]"));
		for (int i = 0; i < missions.length(); i++)
			if (missions.getJSONObject(i).getInt("index") == index) return missions.getJSONObject(i).getInt("state");
		throw new AssertionError("no mission " + index);
	}

	static String missions(int... indexes) {
		StringBuilder json = new StringBuilder("[");
		// A comma goes before every entry but the first. missions(101, 201) gives
		// [{"index":101,"state":0},{"index":201,"state":0}].
		for (int index : indexes) json.append(json.length() > 1 ? "," : "").append("{\"index\":").append(index).append(",\"state\":0}");
		return json.append("]").toString();
	}
}
