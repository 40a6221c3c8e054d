package com.galdalia.xiyou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galdalia.xiyou.activity.GameMain;
import com.galdalia.xiyou.activity.MainActivity;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.utils.GameSoundUtil;
import com.galdalia.xiyou.utils.LobbySoundUtil;
import com.rmc.Billing;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the game as a device would (MainActivity under Robolectric), runs its frames on the main
 * looper and plays it by touches and keys sent to the game's view. Each test starts like a fresh
 * process: the game's static state is put back as it was when first loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameDriver {
	/**
	 * Taken when the class loads, before any test runs. Values are references: a mutable object in
	 * a field comes back as the same object, with any changes made to it.
	 */
	private static final Map<Field, Object> INITIAL_STATICS = snapshot(Data.class, LobbySoundUtil.class,
			GameSoundUtil.class);

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected View view;

	private static Map<Field, Object> snapshot(Class<?>... classes) {
		Map<Field, Object> values = new HashMap<>();
		try {
			for (Class<?> type : classes)
				for (Field field : type.getDeclaredFields())
					if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
						field.setAccessible(true);
						values.put(field, field.get(null));
					}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		return values;
	}

	/** Also sets the device's clock to today, as on a phone (Robolectric starts it in 1970). */
	@Before
	public void freshProcess() throws IllegalAccessException {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		for (Map.Entry<Field, Object> entry : INITIAL_STATICS.entrySet())
			entry.getKey().set(null, entry.getValue());
		// Billing's statics are outside the snapshot, so they are reset by hand.
		Billing.paid = false;
		Billing.requests.clear();
	}

	/** Today's number as the game counts days (ScreenUtil.getCurrTime). */
	protected static int today() {
		// The day is counted in GMT+8, so it changes at midnight there, not in the machine's zone.
		Time time = new Time("GMT+8");
		time.setToNow();
		// 366 per year keeps every year's days apart (yearDay is 0 to 365): in 2015, yearDay 9
		// gives 1 * 366 + 9 = 375.
		return (time.year - 2014) * 366 + time.yearDay;
	}

	/** Puts a SIM of that operator (e.g. "46000", China Mobile) in the phone, so billing is reached. */
	protected static void simOperator(String operator) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(operator);
	}

	/** The game's saved values, which a test may set before launch. */
	protected SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE; "data" must match the name the game saves under.
		return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
	}

	/** Launches the game and runs frames until its first screen after loading shows. */
	protected void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Waits for a screen that exists and is not the loading screen; fails after 20 s of game
		// time.
		runUntil(() -> screen() != null && !screen().getClass().getSimpleName().equals("LoadingScreen"), 20);
	}

	protected GameMain game() {
		return (GameMain) Gdx.app.getApplicationListener();
	}

	protected Screen screen() {
		return game().getScreen();
	}

	/** Runs the game's frames for that long. */
	protected void run(double seconds) {
		// idleFor moves Robolectric's clock forward and runs everything due on the main looper,
		// which includes the game's frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Runs frames until the condition holds, failing after maxSeconds of game time. */
	protected void runUntil(BooleanSupplier condition, double maxSeconds) {
		// Checked every 0.05 s (3 s means at most 60 steps); the check after the loop lets a
		// condition met in the last step pass.
		for (double t = 0; t < maxSeconds; t += 0.05) {
			if (condition.getAsBoolean()) return;
			run(0.05);
		}
		if (!condition.getAsBoolean()) fail("condition not met within " + maxSeconds + " s");
	}

	@SuppressWarnings("unchecked")
	protected <T extends Screen> T runUntilScreen(Class<T> type) {
		runUntil(() -> type.isInstance(screen()), 20);
		return (T) screen();
	}

	private void touch(int action, float stageX, float stageY, Stage stage) {
		// cameraX and cameraY are the world coordinates of the view's left and bottom edges.
		float cameraX = stage.getCamera().position.x - stage.getWidth() / 2;
		float cameraY = stage.getCamera().position.y - stage.getHeight() / 2;
		float x = (stageX - cameraX) * view.getWidth() / stage.getWidth();
		// Android's y grows downward, so y is flipped. With a 960 wide stage on a 1920 px view and
		// the camera at x 480, stage x 100 becomes (100 - 0) * 2 = 200 px.
		float y = view.getHeight() - (stageY - cameraY) * view.getHeight() / stage.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Returns the event to MotionEvent's pool once it has been dispatched.
		event.recycle();
		// One run after each event lets the game handle it before the next one arrives.
		run(0.05);
	}

	/** Presses and releases at a point of the stage (in its world coordinates). */
	protected void tap(Stage stage, float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y, stage);
		touch(MotionEvent.ACTION_UP, x, y, stage);
	}

	/**
	 * Presses at one point of the stage, drags to another and releases there; the points are where
	 * the camera showed them at the press, as a finger moves over the screen.
	 */
	protected void drag(Stage stage, float fromX, float fromY, float toX, float toY) {
		// This is the camera's live vector, so camera.x - startX is how far it has moved since the
		// press; adding that keeps the finger on the same screen path while the view scrolls.
		Vector3 camera = stage.getCamera().position;
		float startX = camera.x, startY = camera.y;
		touch(MotionEvent.ACTION_DOWN, fromX, fromY, stage);
		// Four moves, each a quarter of the way from the start point to the end point.
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4 + camera.x - startX,
					fromY + (toY - fromY) * i / 4 + camera.y - startY, stage);
		touch(MotionEvent.ACTION_UP, toX + camera.x - startX, toY + camera.y - startY, stage);
	}

	/** The actor's centre in its stage's world coordinates. */
	protected static float[] centre(Actor actor) {
		// Half the scaled size plus every ancestor's position; rotation and the ancestors' scale
		// are not taken into account.
		float x = actor.getWidth() * actor.getScaleX() / 2, y = actor.getHeight() * actor.getScaleY() / 2;
		for (Actor a = actor; a != null; a = a.getParent()) {
			x += a.getX();
			y += a.getY();
		}
		return new float[] { x, y };
	}

	/** Taps the middle of an actor that is on a stage. */
	protected void tap(Actor actor) {
		float[] c = centre(actor);
		tap(actor.getStage(), c[0], c[1]);
	}

	/** Presses and releases BACK on the game's view. */
	protected void back() {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Frames run between down and up, so the game sees two separate key events.
		run(0.05);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.05);
	}

	/** The actors of that type under the group, in drawing order. */
	protected static <T extends Actor> List<T> all(Group group, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) found.add(type.cast(actor));
			// Depth first: a child comes before its own descendants, which keeps drawing order.
			if (actor instanceof Group) found.addAll(all((Group) actor, type));
		}
		return found;
	}

	protected static <T extends Actor> List<T> all(Stage stage, Class<T> type) {
		return all(stage.getRoot(), type);
	}

	/** Every text shown on the stage. */
	protected static List<String> texts(Stage stage) {
		List<String> texts = new ArrayList<>();
		for (Label label : all(stage.getRoot(), Label.class))
			texts.add(label.getText().toString());
		return texts;
	}

	/** The label showing that text under the group, or null. */
	protected static Label label(Group group, String text) {
		for (Label label : all(group, Label.class))
			if (label.getText().toString().equals(text)) return label;
		return null;
	}

	/** The button (or other group) holding the label with that text. */
	protected static Actor button(Group group, String text) {
		Label label = label(group, text);
		// The message gives the label count to show how much of the stage was searched.
		if (label == null) throw new AssertionError("no " + text + " in " + all(group, Label.class).size() + " labels");
		// Whatever holds the label is returned, whether or not it is a Button.
		return label.getParent();
	}

	protected static Actor button(Stage stage, String text) {
		return button(stage.getRoot(), text);
	}
}
