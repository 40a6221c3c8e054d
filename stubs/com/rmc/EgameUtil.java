package com.rmc;

import android.app.Activity;

import com.galdalia.xiyou.utils.PayUtil;

/** Stand-in for China Telecom's billing SDK: answers each payment at once, unpaid unless a test set paid. */
public class EgameUtil {
	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, PayUtil.PayType type, PayUtil.IPayCallback callback) {
		callback.onPayFinish(Billing.request("EgameUtil", type.name()));
	}
}
