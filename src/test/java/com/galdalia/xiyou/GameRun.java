package com.galdalia.xiyou;

import com.badlogic.gdx.Screen;

import org.junit.Test;

/**
 * Starts the game and runs it for -Dseconds (default 10) of game time, printing each screen it
 * shows. Not part of the test suite: run it with -Dtest=GameRun.
 */
public class GameRun extends GameDriver {
	@Test
	public void play() {
		double seconds = Double.parseDouble(System.getProperty("seconds", "10"));
		Screen[] shown = { null };
		Runnable watch = () -> {
			// Guards the first call; screen() needs Gdx.app, which exists only once the activity
			// is set up.
			Screen now = activity == null ? null : screen();
			// Prints only when the screen changes, not on every frame.
			if (now != shown[0] && now != null) System.out.println("screen: " + now.getClass().getSimpleName());
			shown[0] = now;
		};
		controller = org.robolectric.Robolectric.buildActivity(com.galdalia.xiyou.activity.MainActivity.class).setup();
		activity = controller.get();
		// Steps of 1/60 s, as a 60 fps device would run, stopping early once the game exits.
		for (double t = 0; t < seconds && !activity.isFinishing(); t += 1 / 60.0) {
			watch.run();
			run(1 / 60.0);
		}
		watch.run();
		System.out.println(activity.isFinishing() ? "game exited" : "ran " + seconds + " s");
	}
}
