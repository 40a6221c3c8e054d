/*
 * Plays the lobby screens by simulated touches and checks the results in saved preferences, shown
 * labels and recorded billing requests. The helpers find actors by their label text, searching the
 * actor tree depth first. Tests then tap those actors, or tap fixed stage points. openShop commits
 * presets before launching, so the game starts on the shop with a payment operator set, and it
 * then runs 0.7 s before a test touches anything. Billing.paid decides whether a purchase
 * succeeds, while Billing.requests records each attempt either way.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.galdalia.xiyou.data.Constant;
import com.galdalia.xiyou.view.ModelSelectScreen;
import com.galdalia.xiyou.view.RewardScreen;
import com.galdalia.xiyou.view.ShopScreen;
import com.rmc.Billing;

import org.junit.Test;

/** Daily reward, shop screen, prop list, coin shop, gift, offers and lottery, played by touch. */
public class LobbyTest extends GameDriver {
	/**
	 * Keys that props() sums: integer counts, plus the boolean flags buyWK and buyBJ, which count
	 * one each when true.
	 */
	private static final String[] PROP_KEYS = { "jjzCount", "TSCount", "speed200", "speed400", "DeadSpeed5",
			"deadSpeed", "snowCount", "meteorCount", "UnlockCard", "UnlockAll", "buyWK", "buyBJ" };
	private ShopScreen shop;

	private static boolean shows(Stage stage, String text) {
		return label(stage.getRoot(), text) != null;
	}

	/** The shown dialog's close button: its one button without a label. */
	private void closeDialog() {
		// Only top-level Windows of the dialog stage are searched, and the first image button
		// without children is tapped. Failing with an error when there is none stops a test at the
		// step where an expected dialog was missing.
		for (Actor root : shop.dialogStage.getRoot().getChildren())
			if (root instanceof Window) for (Actor actor : ((Window) root).getChildren())
				if (actor instanceof ImageButton && ((ImageButton) actor).getChildren().length == 0) {
					tap(actor);
					return;
				}
		throw new AssertionError("no dialog shown");
	}

	/** The buy button of the prop list row with that description. */
	private Actor buyButton(String description) {
		// Only the direct children of the row holding the description label are searched. If no
		// label has that text, label gives null and getParent throws.
		for (Actor actor : label(shop.stage.getRoot(), description).getParent().getChildren())
			if (actor instanceof ImageButton) return actor;
		throw new AssertionError(description);
	}

	/** The text of the label on the stage that contains the given part. */
	private static String text(Group group, String part) {
		// The search goes depth first in child order, so the first match wins. A contains test
		// lets a caller find a label by a fixed part, such as the hero text whose start changes
		// with the hero shown.
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().contains(part))
				return ((Label) actor).getText().toString();
			String found = actor instanceof Group ? text((Group) actor, part) : null;
			if (found != null) return found;
		}
		return null;
	}

	private boolean dialogShown() {
		// Any child on the dialog stage root counts as an open dialog.
		return shop.dialogStage.getRoot().getChildren().length > 0;
	}

	private int coins() {
		return prefs().getInt("coinNum", 0);
	}

	/** All props owned, by their saved counts (a won hero counts one). */
	private int props() {
		int sum = 0;
		for (String key : PROP_KEYS) {
			// getAll is read anew for each key. For example, jjzCount 1 with buyBJ true sums to 2,
			// and a missing key or a value of any other type adds 0.
			Object value = prefs().getAll().get(key);
			sum += value instanceof Integer ? (Integer) value : Boolean.TRUE.equals(value) ? 1 : 0;
		}
		return sum;
	}

	/** Launches into the shop on an already rewarded day, with a China Mobile SIM for payments. */
	private ShopScreen openShop(SharedPreferences.Editor presets) {
		// Presets are committed before launch so the game reads them at start: lastTime set to
		// today skips the daily reward screen, and DAYMISSION is an empty JSON array.
		presets.putInt("lastTime", today()).putBoolean("FIRSTTEACH", false).putString("DAYMISSION", "[]").commit();
		// With this operator code a purchase reaches billing, as the requests recorded in the
		// tests below show.
		simOperator("46000");
		launch();
		shop = (ShopScreen) screen();
		// No dialog is open right after launch; the tests only find the shop's pop-up after the
		// 0.7 s run below.
		assertFalse(dialogShown());
		run(0.7);
		return shop;
	}

	private SharedPreferences.Editor presets() {
		// FIRSTDIALOG false skips the starter-props dialog that
		// firstTimeDialogGivesStarterPropsThenShowsTheOffers expects. The editor is returned
		// uncommitted so callers can add to it, and openShop commits it.
		return prefs().edit().putBoolean("FIRSTDIALOG", false);
	}

	@Test
	public void firstRunRewardGrantsDayOneAndOpensModeScreen() {
		launch();
		// Empty preferences start on the reward screen, and claiming day one pays 300 coins and
		// moves on to the mode screen.
		tap(button(((RewardScreen) screen()).stage, "领取奖励"));

		assertTrue(screen() instanceof ModelSelectScreen);
		assertEquals(300, coins());
		assertEquals(1, prefs().getInt("dayIndex", 0));
		assertEquals(today(), prefs().getInt("lastTime", 0));
	}

	@Test
	public void seventhDayRewardWrapsTheCycleAndReleaseOffTheButtonGrantsNothing() {
		prefs().edit().putInt("lastTime", today() - 1).putInt("dayIndex", 6).putInt("coinNum", 100)
				.putBoolean("FIRSTTEACH", false).commit();
		launch();
		RewardScreen reward = (RewardScreen) screen();
		Actor accept = button(reward.stage, "领取奖励");
		float[] c = centre(accept);
		// Pressing at the button's centre and releasing 100 units above it cancels the press, so
		// the screen, coins and day index stay as they were.
		drag(reward.stage, c[0], c[1], c[0], c[1] + 100);

		assertSame(reward, screen());
		assertEquals(100, coins());
		assertEquals(6, prefs().getInt("dayIndex", 0));

		tap(accept);
		assertTrue(screen() instanceof ShopScreen);
		// The seventh-day reward adds 2500 to the preset 100, and dayIndex wraps from 6 back to 0.
		assertEquals(2600, coins());
		assertEquals(0, prefs().getInt("dayIndex", -1));
		assertEquals(today(), prefs().getInt("lastTime", 0));
	}

	@Test
	public void arrowsCycleHeroesAndTheClaimedFreeHeroStartsTheGame() {
		openShop(presets().putInt("wkLevel", 4).putInt("coinNum", 20000));
		assertTrue(shows(shop.dialogStage, "充值15元"));
		// The first-recharge offer shows on entry and must be closed before the shop can be used.
		closeDialog();
		assertFalse(dialogShown());
		assertNotNull(label(shop.stage.getRoot(), "LV.1"));
		tap(button(shop.stage, "开始游戏"));
		assertFalse(dialogShown());

		String[] heroes = { "猪八戒", "孙悟空", "沙和尚" };
		String[] levels = { "LV.1", "LV.4", "LV.1" };
		for (int i = 0; i < 3; i++) {
			// Each tap at this right-arrow point moves to the next hero: 猪八戒 at LV.1, 孙悟空 at the
			// preset wkLevel 4, then 沙和尚. The point at x 566 steps back.
			tap(shop.stage, 900, 280);
			assertTrue(text(shop.stage.getRoot(), "西游技能").startsWith(heroes[i]));
			assertNotNull(label(shop.stage.getRoot(), levels[i]));
		}
		tap(shop.stage, 566, 280);
		assertTrue(text(shop.stage.getRoot(), "西游技能").startsWith("孙悟空"));
		assertNotNull(label(shop.stage.getRoot(), "LV.4"));
		tap(shop.stage, 900, 280);

		// Claiming the free hero sets RECIEVESHASENG and replaces its button with 一键满级.
		tap(button(shop.stage, "免费领取"));
		assertTrue(prefs().getBoolean("RECIEVESHASENG", false));
		assertTrue(shows(shop.stage, "一键满级"));
		tap(button(shop.stage, "开始游戏"));
		assertEquals(0, prefs().getInt("role", -1));
		// The pack buttons are the children of the row two levels above the 立即领取 label.
		Actor[] packs = label(shop.dialogStage.getRoot(), "立即领取").getParent().getParent().getChildren();
		tap(packs[0]);
		// The first pack takes all 20000 coins and gives seven props, three of them speed400.
		assertEquals(0, coins());
		assertEquals(3, prefs().getInt("speed400", 0));
		assertEquals(7, props());
		tap(packs[1]);
		// With no coins left, the second pack asks for coins. Each close then opens the next
		// offer, 购 买 金 币 and then the gift, and only closing the last one enters the mode screen.
		assertTrue(shows(shop.dialogStage, "补充金币"));
		closeDialog();
		assertTrue(shows(shop.dialogStage, "购 买 金 币"));
		closeDialog();
		assertTrue(shows(shop.dialogStage, "立即领取"));
		closeDialog();
		assertTrue(screen() instanceof ModelSelectScreen);
	}

	@Test
	public void heroesAreBoughtAndUpgradedOnlyWhenPaidUpToLevelFive() {
		openShop(presets().putBoolean("RECIEVESHASENG", true));
		closeDialog();
		assertTrue(shows(shop.stage, Constant.heroDescribe[1] + "20%"));
		// Unpaid, the buy attempt is recorded, but the hero stays unbought and its buy button
		// remains.
		tap(button(shop.stage, "购买"));
		assertFalse(Billing.requests.isEmpty());
		assertFalse(prefs().getBoolean("buyBJ", false));
		assertTrue(shows(shop.stage, "购买"));

		Billing.paid = true;
		tap(button(shop.stage, "购买"));
		assertTrue(prefs().getBoolean("buyBJ", false));
		tap(button(shop.stage, "升级"));
		// One upgrade gives LV.2 with bjBuffTime 6, and 一键满级 goes straight to level 5 with 10.
		assertEquals(2, prefs().getInt("bjLevel", 0));
		assertEquals(6f, prefs().getFloat("bjBuffTime", 0), 0);
		assertNotNull(label(shop.stage.getRoot(), "LV.2"));
		tap(button(shop.stage, "一键满级"));
		assertEquals(5, prefs().getInt("bjLevel", 0));
		assertEquals(10f, prefs().getFloat("bjBuffTime", 0), 0);

		int requests = Billing.requests.size();
		tap(button(shop.stage, "升级"));
		// At level 5 the upgrade only shows the TEXTS[19] notice and makes no billing request.
		assertTrue(shows(shop.dialogStage, Constant.TEXTS[19]));
		assertEquals(requests, Billing.requests.size());
		tap(button(shop.dialogStage, "确  定"));
		assertFalse(dialogShown());

		// Tapping this stage point opens the hero info dialog.
		tap(shop.stage, 750, 350);
		assertTrue(shows(shop.dialogStage, "角 色 信 息"));
		closeDialog();
		assertFalse(dialogShown());
	}

	@Test
	public void firstTimeDialogGivesStarterPropsThenShowsTheOffers() {
		openShop(prefs().edit());
		// Without the FIRSTDIALOG preset the starter dialog opens first. Claiming it gives one
		// speed200 and one DeadSpeed5, clears the flag and then shows the offer.
		tap(button(shop.dialogStage, "免费领取"));

		assertEquals(1, prefs().getInt("speed200", 0));
		assertEquals(1, prefs().getInt("DeadSpeed5", 0));
		assertFalse(prefs().getBoolean("FIRSTDIALOG", true));
		assertTrue(shows(shop.dialogStage, "充值15元"));
	}

	@Test
	public void propRowsBuyWithCoinsAndShowTheLackOfCoins() {
		openShop(presets().putInt("coinNum", 3500));
		closeDialog();
		// The shield row costs 1500, so 3500 becomes 2000.
		tap(buyButton("金钟罩，开局护盾"));
		assertEquals(1, prefs().getInt("jjzCount", 0));
		assertEquals(2000, coins());

		// The random prop costs 2000, leaving 0. Its prize dialog adds one prop once taken, so
		// props goes from 1 to 2.
		tap(buyButton("随机获得1个道具"));
		assertEquals(0, coins());
		assertTrue(shows(shop.dialogStage, Constant.TEXTS[17]));
		tap(button(shop.dialogStage, "领  取"));
		assertEquals(2, props());
		assertFalse(dialogShown());

		tap(buyButton("金钟罩，开局护盾"));
		// With 0 coins the purchase only opens the coin top-up dialog and changes nothing.
		assertTrue(shows(shop.dialogStage, "补充金币"));
		assertEquals(0, coins());
		assertEquals(2, props());
	}

	@Test
	public void billingPropsFurtherDownTheListAreGivenOnlyWhenPaid() {
		openShop(presets());
		closeDialog();
		// Two upward drags scroll the prop list to the snow row before it is tapped.
		drag(shop.stage, 200, 40, 200, 300);
		drag(shop.stage, 200, 40, 200, 300);
		tap(buyButton("雪花背景，总分+300%"));
		assertFalse(Billing.requests.isEmpty());
		assertEquals(0, prefs().getInt("snowCount", 0));

		Billing.paid = true;
		tap(buyButton("雪花背景，总分+300%"));
		assertEquals(1, prefs().getInt("snowCount", 0));
		// A paid snow card also saves a start time, checked here only as a value above 0.
		assertTrue(prefs().getLong("snowStartTime", 0) > 0);
	}

	@Test
	public void coinPacksGiftPackAndFirstRechargeOffersAreGivenOnlyWhenPaid() {
		openShop(presets());
		tap(button(shop.dialogStage, "充值10元"));
		assertFalse(Billing.requests.isEmpty());
		assertEquals(0, coins());
		// The default is true, so this check passes whether the flag is still true or was never
		// saved.
		assertTrue(prefs().getBoolean("FISRTCZ10", true));

		Billing.paid = true;
		tap(button(shop.dialogStage, "充值10元"));
		// Paid, the 10 offer gives 25000 coins and one UnlockCard and clears its flag. The 15
		// offer then adds 39000, for 64000, and sets buyBJ.
		assertEquals(25000, coins());
		assertFalse(prefs().getBoolean("FISRTCZ10", true));
		assertEquals(1, prefs().getInt("UnlockCard", 0));
		tap(button(shop.dialogStage, "充值15元"));
		assertEquals(64000, coins());
		assertFalse(prefs().getBoolean("FISRTCZ15", true));
		assertTrue(prefs().getBoolean("buyBJ", false));
		closeDialog();
		assertFalse(dialogShown());

		tap(shop.stage, 275, 500);
		assertTrue(shows(shop.dialogStage, "购 买 金 币"));
		// Dragging left scrolls the coin list to the ￥2 pack, which adds 2200: 64000 becomes
		// 66200.
		drag(shop.dialogStage, 700, 300, 400, 300);
		tap(button(shop.dialogStage, "￥2"));
		assertEquals(66200, coins());
		closeDialog();
		assertFalse(dialogShown());
		// The shop's own 送200 pack adds another 2200.
		tap(button(shop.stage, "送200"));
		assertEquals(68400, coins());

		tap(shop.stage, 605, 490);
		tap(button(shop.dialogStage, "立即领取"));
		// The gift adds 1000 coins and six props; before it, props was 2, from UnlockCard 1 and
		// buyBJ counting one.
		assertEquals(69400, coins());
		assertEquals(8, props());
		assertFalse(dialogShown());
	}

	@Test
	public void lotteryDrawCostsCoinsAndAddsThePrizeOrShowsTheLackOfCoins() {
		// With both first-recharge flags false and 2500 coins, the entry pop-up offers 立即抽奖, and
		// one draw costs 2000.
		openShop(presets().putBoolean("FISRTCZ10", false).putBoolean("FISRTCZ15", false).putInt("coinNum", 2500));
		tap(button(shop.dialogStage, "立即抽奖"));
		assertEquals(500, coins());
		closeDialog();
		tap(button(shop.dialogStage, "超值礼包")); // neither closes the spinning wheel
		// The wheel is left to spin for up to 15 until its prize dialog shows.
		runUntil(() -> shows(shop.dialogStage, "领  取"), 15);
		assertTrue(shows(shop.dialogStage, Constant.TEXTS[17]));
		tap(button(shop.dialogStage, "领  取"));
		// a won snow or meteor card starts its background at once (ShopItem): count back to 0, start time saved
		int started = prefs().contains("snowStartTime") || prefs().contains("meteorStartTime") ? 1 : 0;
		// Exactly one prop was won, counted either in props() or as a started background.
		assertEquals(1, props() + started);
		assertFalse(dialogShown());

		tap(button(shop.stage, "抽 奖"));
		tap(button(shop.dialogStage, "立即抽奖"));
		// With 500 coins left, a second draw asks for coins and takes none.
		assertTrue(shows(shop.dialogStage, "补充金币"));
		assertEquals(500, coins());
	}
}
