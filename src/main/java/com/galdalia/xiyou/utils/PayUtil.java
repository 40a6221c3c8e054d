/*
 * Routes in-app purchases by the operator type returned by Util.getOperatorType. initSDK must run
 * first: it stores the Handler used later and initializes PayInterface plus the SDK matching that
 * type (1, 2, or any other non-negative value). pay first tries PayInterface with the item's code.
 * If that reports failure, it hands the same request to the type-specific SDK on the Handler's
 * thread, which then answers the callback.
 */
package com.galdalia.xiyou.utils;

import android.app.Activity;
import android.os.Handler;

import com.rmc.EgameUtil;
import com.rmc.HeUtil;
import com.rmc.PayInterface;
import com.rmc.PayListener;
import com.rmc.WoUtil;

public class PayUtil {
	/**
	 * Indexed by PayType ordinal, so the order must match the enum: COIN30000, ordinal 5, maps to
	 * "006".
	 */
	private static String[] PROP_CODES = { "001", "002", "003", "004", "005",
			"006", "007", "008", "009", "010", "011", "012", "013", "014",
			"015", "016" };
	public static Handler mHandler = null;

	public enum PayType {
		REVIVE, SNOW, METEOR, UNLOCKCARD, UNLOCKALL, COIN30000, COIN20000, COIN10000, COIN6000, COIN2000, COIN1000, GIFT, UP, TOPLEVEL, BAJIE, WUKONG
	}

	public interface IPayCallback {
		void onPayFinish(boolean isPayOk);
	}

	public static void pay(final Activity activity, final PayType paytype,
			final IPayCallback callback) {
		LogS.d("MyTag", "PayUtil pay");
		final int opType = Util.getOperatorType(activity);
		LogS.d("MyTag", "opType=" + opType);
		// A negative type means no usable operator; the purchase fails at once without contacting
		// any SDK.
		if (opType < 0) {
			callback.onPayFinish(false);
		} else {
			PayInterface.pay(0, PROP_CODES[paytype.ordinal()],
					new PayListener() {
						@Override
						public void onResult(boolean payOk) {
							if (payOk) {
								callback.onPayFinish(true);
							} else {
								PayUtil.pay(activity, paytype, callback, opType);
							}
						}
					});
		}
	}

	private static void pay(final Activity activity, final PayType paytype,
			final IPayCallback callback, final int opType) {
		// Relies on initSDK having stored the Handler.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (opType == 1) {
					HeUtil.pay(activity, paytype, callback);
				} else if (opType == 2) {
					WoUtil.pay(activity, paytype, callback);
				} else {
					EgameUtil.pay(activity, paytype, callback);
				}
			}
		});
	}

	public static void initSDK(Activity activity, Handler handler) {
		mHandler = handler;
		int opType = Util.getOperatorType(activity);
		if (opType < 0) {
			return;
		}
		PayInterface.init(activity, handler);
		// 接下来初始化对应运营商的SDK
		if (opType == 1) {
			HeUtil.init(activity);
		} else if (opType == 2) {
			WoUtil.init(activity);
		} else {
			EgameUtil.init(activity);
		}
	}

}
