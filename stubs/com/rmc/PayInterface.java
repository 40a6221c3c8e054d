package com.rmc;

import android.app.Activity;
import android.os.Handler;

/** Stand-in for the common billing SDK: answers each payment at once, unpaid unless a test set paid. */
public class PayInterface {
	public static void init(Activity activity, Handler handler) {
	}

	public static void pay(int mode, String code, PayListener listener) {
		listener.onResult(Billing.request("PayInterface", code));
	}
}
