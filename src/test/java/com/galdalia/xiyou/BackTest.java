/*
 * Tests what the BACK key does on each kind of screen. While the game is still loading, BACK
 * quits. On the reward and mode screens it opens an exit dialog: the negative answer keeps the
 * game and the positive one finishes the activity, and the lobby assets are gone after destroy.
 * From the mode screen and the map screen BACK goes to the shop, and while a level loads it
 * returns to the mode screen and unloads the level's assets, even in the frame the load completes.
 * The screens are reached through LobbyDriver's launch, taps and reflection helpers.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.badlogic.gdx.assets.AssetManager;
import com.galdalia.xiyou.activity.MainActivity;
import com.galdalia.xiyou.entity.ModelBtn;
import com.galdalia.xiyou.utils.ScreenUtil;
import com.galdalia.xiyou.view.LoadingScreen;
import com.galdalia.xiyou.view.MapSelectScreen;
import com.galdalia.xiyou.view.ModelSelectScreen;
import com.galdalia.xiyou.view.ResLoadScreen;
import com.galdalia.xiyou.view.RewardScreen;
import com.galdalia.xiyou.view.ShopScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

public class BackTest extends LobbyDriver {

	/** Presses BACK, checks the exit dialog shows and answers it. */
	private void backAndAnswerExit(int which) {
		// Clears the dialogs recorded so far, so getLatestDialog can only return the one this BACK
		// opens and not one left from an earlier step.
		ShadowAlertDialog.reset();
		back();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog != null && dialog.isShowing());
		dialog.getButton(which).performClick();
		// Lets the click's handling run through the looper before checking that the dialog has
		// closed.
		run(0.1);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backWhileLoadingQuits() {
		// Builds the activity here instead of calling launch(), which would wait until loading is
		// over; BACK has to arrive while LoadingScreen is still shown.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Only the key's ACTION_DOWN is sent, unlike back(); the asserts show that the down alone
		// ends the game during loading.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(0.1);
		assertTrue(screen() instanceof LoadingScreen);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogNoClosesItAndYesEndsTheGame() {
		launch();
		// No sameDay() was called, so the first screen after loading is the reward screen.
		assertTrue(screen() instanceof RewardScreen);
		backAndAnswerExit(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		tap(button(((RewardScreen) screen()).stage, "领取奖励"));

		assertTrue(screen() instanceof ModelSelectScreen);
		backAndAnswerExit(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertFalse(lobbyMusicPlaying());
		// The background asset is checked only after destroy, so finishing the activity alone is
		// not what unloads it.
		controller.pause().stop().destroy();
		assertFalse(game().getManager().isLoaded("bg/bg.bin"));
	}

	@Test
	public void backLeavesTheModeScreenAndTheMapForTheShop() throws Exception {
		toModeScreen();
		back();
		// Cast to ScreenUtil to reach the stage and dialogStage fields the lobby screens share.
		ScreenUtil shop = (ScreenUtil) screen();
		assertTrue(shop instanceof ShopScreen);
		backAndAnswerExit(DialogInterface.BUTTON_NEGATIVE);
		// The same instance shows that answering No left the shop in place instead of rebuilding
		// it.
		assertTrue(screen() == shop);

		tap(button(shop.stage, "开始游戏"));
		// Starting from the shop opens a dialog that must be closed before the mode screen shows,
		// as in toModeScreen.
		tap(closeButton(shop.dialogStage));
		tap(button(((ModelSelectScreen) screen()).stage, "快捷开始"));
		assertTrue(screen() instanceof MapSelectScreen);
		back();
		assertTrue(screen() instanceof ShopScreen);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backWhileALevelLoadsReturnsToTheModeScreen() throws Exception {
		// sameDay() makes launch land on ModelSelectScreen, which the cast on the tap line needs.
		sameDay();
		launch();
		tap(all(((ModelSelectScreen) screen()).stage, ModelBtn.class).get(0));
		assertEquals(11, loadingLevel());
		AssetManager level = levelAssets();
		// Checked as loaded before BACK, so the false after BACK shows it was unloaded and not
		// that it never loaded.
		assertTrue(level.isLoaded("map/super/superMap0.tmx"));
		back();
		assertTrue(screen() instanceof ModelSelectScreen);
		assertFalse(level.isLoaded("map/super/superMap0.tmx"));
	}

	@Test
	public void backInTheFrameALevelFinishesLoadingStillReturnsToTheModeScreen() throws Exception {
		sameDay();
		launch();
		tap(all(((ModelSelectScreen) screen()).stage, ModelBtn.class).get(0));
		// finishLoading blocks until every queued level asset is in, so the next frame could hand
		// over to the game while BACK is pending.
		levelAssets().finishLoading();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(0.02); // one frame: BACK is seen and the last asset is done
		assertTrue(screen() instanceof ModelSelectScreen);
	}

	private AssetManager levelAssets() throws ReflectiveOperationException {
		// Looked up by name, so renaming the field in ResLoadScreen fails here with
		// NoSuchFieldException; screen() must be a ResLoadScreen when get is called.
		Field gameAsset = ResLoadScreen.class.getDeclaredField("gameAsset");
		gameAsset.setAccessible(true);
		return (AssetManager) gameAsset.get(screen());
	}
}
