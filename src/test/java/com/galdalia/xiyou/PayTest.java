/*
 * Buys the shop's 送200 coin pack under different SIM operators. It checks which billing calls are
 * recorded and what coins end up in Data and in preferences. buyCoinPack clears Billing.requests
 * first, so each assertion sees only that purchase.
 */
package com.galdalia.xiyou;

import static org.junit.Assert.assertEquals;

import com.galdalia.xiyou.data.Data;
import com.galdalia.xiyou.view.ShopScreen;
import com.rmc.Billing;

import org.junit.Test;

import java.util.List;

/** Payments through PayUtil at the shop's 2000-coin pack (code 010, COIN2000, 2200 coins). */
public class PayTest extends GameDriver {
	/** Starts on the shop (started today, tutorial done) and closes its advert pop-up. */
	private ShopScreen openShop() {
		prefs().edit().putInt("lastTime", today()).putBoolean("FIRSTTEACH", false)
				.putBoolean("FIRSTDIALOG", false).putInt("coinNum", 100).putString("DAYMISSION", "[]").commit();
		launch();
		ShopScreen shop = (ShopScreen) screen();
		run(2);
		tap(shop.dialogStage, 125 + 654 + 30, 35 + 414 + 29);
		return shop;
	}

	private void buyCoinPack(ShopScreen shop) {
		Billing.requests.clear();
		tap(button(shop.stage, "送200"));
	}

	@Test
	public void coinPackUnpaidThenRetriedLeavesCoinsAndPaidAddsAndSavesThem() {
		simOperator("46000");
		ShopScreen shop = openShop();

		buyCoinPack(shop);
		// Unpaid, the generic request is followed by the operator's own SDK call, and coins stay
		// at 100 both in memory and saved.
		assertEquals(List.of("PayInterface 010", "HeUtil COIN2000"), Billing.requests);
		assertEquals(100, Data.coinNum);
		assertEquals(100, prefs().getInt("coinNum", 0));

		Billing.paid = true;
		buyCoinPack(shop);
		// Paid, only the generic request is made, and 100 + 2200 = 2300 is both held and saved.
		assertEquals(List.of("PayInterface 010"), Billing.requests);
		assertEquals(2300, Data.coinNum);
		assertEquals(2300, prefs().getInt("coinNum", 0));
	}

	@Test
	public void noOrUnknownSimFailsAtOnceAndEachOperatorReachesItsOwnSdk() {
		ShopScreen shop = openShop();
		buyCoinPack(shop);
		// With no operator set, nothing is requested; operator 31026 likewise fails at once.
		assertEquals(List.of(), Billing.requests);

		simOperator("46001");
		buyCoinPack(shop);
		assertEquals(List.of("PayInterface 010", "WoUtil COIN2000"), Billing.requests);
		simOperator("46003");
		buyCoinPack(shop);
		assertEquals(List.of("PayInterface 010", "EgameUtil COIN2000"), Billing.requests);
		simOperator("31026");
		buyCoinPack(shop);
		assertEquals(List.of(), Billing.requests);
		assertEquals(100, prefs().getInt("coinNum", 0));
	}
}
