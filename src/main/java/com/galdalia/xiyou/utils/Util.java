package com.galdalia.xiyou.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * The SIM's operator, and the check for a newer version of the game.
 */
public class Util {
	private static final String VERSION = HttpUtil.SERVER + "/stats/prod/ttapk/version.jsp";

	/**
	 * 1 for China Mobile, 2 for China Unicom, 3 for China Telecom, from the SIM's operator code;
	 * -1 when there is no SIM or the operator is another.
	 */
	public static int getOperatorType(Activity activity) {
		TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = manager.getSimOperator();
		// An empty code, as with no SIM ready, matches none of the codes below and also ends in
		// -1.
		if (operator == null) {
			return -1;
		}
		if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
			return 1;
		} else if (operator.equals("46001") || operator.equals("46006")) {
			return 2;
		} else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return 3;
		}
		return -1;
	}

	/**
	 * Asks the server for the newest version code off the UI thread and, when it is above the
	 * app's own, tells the player through the handler. No answer is quiet.
	 */
	public static void checkNewVersion(final Activity activity, final Handler handler) {
		// The request can block up to the HTTP timeouts, so it runs on its own thread, never the
		// UI thread.
		new Thread() {
			public void run() {
				try {
					// The body must be a bare integer; anything else throws NumberFormatException,
					// caught below like a network failure.
					int newest = Integer.parseInt(HttpUtil.get(VERSION).trim());
					int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
					if (newest > current) {
						// The Toast is shown on the handler's thread, not on this worker thread.
						handler.post(new Runnable() {
							public void run() {
								Toast.makeText(activity, "发现新版本，请到应用商店更新！", Toast.LENGTH_LONG).show();
							}
						});
					}
				} catch (Exception e) {
					// show is false, so a failed check is logged only in debug builds and the
					// player sees nothing.
					LogS.e(Util.class.getSimpleName(), "version check: " + e, false);
				}
			}
		}.start();
	}
}
