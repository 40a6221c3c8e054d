/*
 * Runs the rank features against a local HTTP rank server: name registration, score upload, the
 * rank list with its daily reward, and the start-up version check. serve() starts the server and
 * points the xiyou.server property at it. stopServer stops the server and restores the property
 * after each test. Other players are added straight through HttpUtil before the game launches.
 * Results are polled with waitFor, which steps frames until a condition holds.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.entity.RankItem;
import com.galdalia.xiyou.uc.R;
import com.galdalia.xiyou.utils.HttpUtil;
import com.galdalia.xiyou.view.ModelSelectScreen;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rankserver.RankServer;

/** Name entry, rank list and version check against the stand-in server, started on a free port. */
public class RankTest extends GameDriver {
	/**
	 * Upload address passed to getDataFromServer when other players post scores.
	 */
	static final String NOTIFY = "http://rank.example/stats/prod/ttapk/top10/notify.jsp";
	static final String NO_NET = "获取数据失败，请检查网络设置！", NEW_VERSION = "发现新版本，请到应用商店更新！";
	/**
	 * The property's value before any test changes it, put back by stopServer.
	 */
	private final String server = System.getProperty("xiyou.server");
	private HttpServer http;

	/** Starts the stand-in server and points the game at it. */
	private void serve(int newest) throws Exception {
		// Port 0 picks a free port. newest is the version the server reports; serve(2) makes the
		// game toast NEW_VERSION, while serve(1) does not.
		http = RankServer.start(0, newest);
		System.setProperty("xiyou.server", "http://127.0.0.1:" + http.getAddress().getPort());
	}

	@After
	public void stopServer() {
		// http stays null when serve was not called. Clearing a property that did not exist before
		// keeps later tests from reaching a stopped server.
		if (http != null) http.stop(0);
		if (server == null) System.clearProperty("xiyou.server");
		else System.setProperty("xiyou.server", server);
	}

	/** Another phone takes a name and uploads a score. */
	private static void otherPlayer(String name, int score) {
		// Checking the name registers it on the server; this is what makes 八戒 a taken name in the
		// name dialog test.
		assertEquals("use", HttpUtil.nameCheck(null, name));
		HttpUtil.getDataFromServer(NOTIFY, null, name, score + "", "1");
	}

	/** Saved as having started today already, so the game opens on the mode screen. */
	private ModelSelectScreen launchToday() {
		prefs().edit().putInt("lastTime", today()).putString("DAYMISSION", "[]").commit();
		launch();
		return (ModelSelectScreen) screen();
	}

	/** Runs frames while the game's worker threads talk to the server, up to 10 s real time. */
	void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of a 20 ms sleep and 0.02 s of game time. The last check gives a
		// clear failure instead of a hang.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			run(0.02);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static void collect(Group group, List<RankItem> rows) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof RankItem) rows.add((RankItem) actor);
			else if (actor instanceof Group) collect((Group) actor, rows);
		}
	}

	/** The rank rows shown, each as its labels' texts ("place name score"). */
	private static List<String> rows(ModelSelectScreen screen) {
		List<RankItem> items = new ArrayList<>();
		collect(screen.dialogStage.getRoot(), items);
		List<String> texts = new ArrayList<>();
		for (RankItem item : items) {
			StringBuilder text = new StringBuilder();
			// Labels are joined by single spaces in child order, so a row reads like "2 悟空 300".
			for (Actor actor : item.getChildren())
				if (actor instanceof Label) text.append(text.length() == 0 ? "" : " ").append(((Label) actor).getText());
			texts.add(text.toString());
		}
		return texts;
	}

	private Dialog openNameDialog(ModelSelectScreen screen) {
		tap(button(screen.stage.getRoot(), "排行榜"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With no saved name, the rank button opens an Android name dialog rather than a scene2d
		// one.
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void ok(Dialog dialog, String name) {
		((EditText) dialog.findViewById(R.id.name)).setText(name);
		dialog.findViewById(R.id.okBtn).performClick();
	}

	@Test
	public void nameIsRegisteredScoreUploadedAndRankShownWithOwnRowAndDailyReward() throws Exception {
		serve(1);
		otherPlayer("八戒", 500);
		prefs().edit().putInt("hightScore", 300).putBoolean("NEWRECORD", true).putInt("USEROLE", 2)
				.putInt("coinNum", 1000).commit();
		ModelSelectScreen screen = launchToday();

		Dialog dialog = openNameDialog(screen);
		ok(dialog, "悟空");
		// Two rows are expected: 八戒 with 500, and the player's 300 uploaded under the new name.
		waitFor(() -> rows(screen).size() == 2);

		assertFalse(dialog.isShowing());
		assertEquals("悟空", prefs().getString("NAME", null));
		assertEquals(List.of("1 八戒 500", "2 悟空 300"), rows(screen));
		List<RankItem> items = new ArrayList<>();
		collect(screen.dialogStage.getRoot(), items);
		// The player's own row uses rankItemBg2 as its background.
		assertSame(screen.getTexture("file/rankItemBg2.bin"),
				((TextureRegionDrawable) items.get(1).getBackground()).getRegion().getTexture());
		assertEquals(2, Data.myOrder);
		// NEWRECORD is cleared once the record is uploaded.
		assertFalse(prefs().getBoolean("NEWRECORD", true));

		tap(button(screen.dialogStage.getRoot(), "领取每日排行奖励"));
		tap(button(screen.dialogStage.getRoot(), "领取奖励"));
		// Place 2 pays 1400, taking coins from 1000 to 2400, and RANKREWARD marks the reward as
		// taken.
		assertEquals(2400, prefs().getInt("coinNum", 0));
		assertTrue(prefs().getBoolean("RANKREWARD", false));

		tap(button(screen.stage.getRoot(), "排行榜"));
		waitFor(() -> rows(screen).size() == 2);
		// Reopened the same day, the list no longer offers the reward.
		assertNull(label(screen.dialogStage.getRoot(), "领取每日排行奖励"));
		assertFalse(ShadowToast.showedToast(NEW_VERSION));
	}

	@Test
	public void nameDialogRefusesEmptySpacedTakenAndSensitiveNamesAndNeedsTheServer() throws Exception {
		serve(1);
		otherPlayer("八戒", 500);
		ModelSelectScreen screen = launchToday();
		Dialog dialog = openNameDialog(screen);

		ok(dialog, "");
		assertEquals("请输入角色名称", ShadowToast.getTextOfLatestToast());
		ok(dialog, "   ");
		// A name of spaces gets a second toast, whose text is not checked here.
		assertEquals(2, ShadowToast.shownToastCount());
		ok(dialog, "悟 空");
		assertEquals("角色名称不能包含空格字符，请重新输入", ShadowToast.getTextOfLatestToast());
		// No new dialog opened, so these names were refused before any server call.
		assertSame("no check was started", dialog, ShadowDialog.getLatestDialog());

		dialog.findViewById(R.id.randomBtn).performClick();
		// The random button fills in 西游 followed by digits.
		assertTrue(((EditText) dialog.findViewById(R.id.name)).getText().toString().matches("西游\\d+"));

		ok(dialog, "八戒");
		waitFor(() -> "该名字已经有人使用了，请换其他名字吧！".equals(ShadowToast.getTextOfLatestToast()));
		ok(dialog, "管理员悟空");
		waitFor(() -> "该名字中有敏感词汇或特殊符号，请换其他名字吧！".equals(ShadowToast.getTextOfLatestToast()));
		// With the server stopped, a valid name gets the network toast, the dialog stays open and
		// no name is saved.
		http.stop(0);
		ok(dialog, "悟空");
		waitFor(() -> NO_NET.equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(dialog.isShowing());
		assertNull(prefs().getString("NAME", null));
		dialog.findViewById(R.id.cancelBtn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void ownRowBelowTheTopTenShowsItsPlaceAndEarnsNoReward() throws Exception {
		serve(1);
		// Scores run from 100 to 1100, so 1100 is first and the player's 50 is 12th.
		for (int i = 1; i <= 11; i++) otherPlayer("玩家" + i, i * 100);
		prefs().edit().putString("NAME", "悟空").putInt("hightScore", 50).putBoolean("NEWRECORD", true)
				.putInt("coinNum", 1000).commit();
		ModelSelectScreen screen = launchToday();

		tap(button(screen.stage.getRoot(), "排行榜"));
		waitFor(() -> rows(screen).size() == 11);
		assertEquals("1 玩家11 1100", rows(screen).get(0));
		// Ten rows for the top ten come first, then the player's own row as the eleventh, showing
		// place 12.
		assertEquals("12 悟空 50", rows(screen).get(10));
		assertEquals(12, Data.myOrder);

		tap(button(screen.dialogStage.getRoot(), "领取每日排行奖励"));
		// Outside the top ten the reward button only shows a notice and pays nothing.
		assertNotNull(label(screen.dialogStage.getRoot(), "确  定"));
		assertEquals(1000, prefs().getInt("coinNum", 0));
		assertFalse(prefs().getBoolean("RANKREWARD", false));
	}

	@Test
	public void withoutServerRankShowsNetworkToastNoRowsAndKeepsTheRecordToUpload() throws Exception {
		serve(1);
		// Stopping right after start leaves an address that nothing answers.
		http.stop(0);
		prefs().edit().putString("NAME", "悟空").putInt("hightScore", 50).putBoolean("NEWRECORD", true).commit();
		ModelSelectScreen screen = launchToday();

		tap(button(screen.stage.getRoot(), "排行榜"));
		waitFor(() -> NO_NET.equals(ShadowToast.getTextOfLatestToast()));
		// Frames run half a second more before checking that no rows and no dialog appeared.
		run(0.5);
		assertTrue(rows(screen).isEmpty());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// NEWRECORD stays true, so the record is still waiting to be uploaded.
		assertTrue(prefs().getBoolean("NEWRECORD", false));
		assertFalse(ShadowToast.showedToast(NEW_VERSION));
	}

	@Test
	public void startTellsOfANewerVersionOnTheServer() throws Exception {
		// Version 2 is newer than the game's own, so the start-up check shows the toast.
		serve(2);
		launchToday();
		waitFor(() -> ShadowToast.showedToast(NEW_VERSION));
	}
}
