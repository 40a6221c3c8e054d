package com.rmc;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the operators' billing SDKs (not rebuilt): every payment request is recorded and
 * answered unpaid. Only a test sets paid.
 */
public class Billing {
	public static boolean paid;
	/** "sdk item" for each request, oldest first. */
	public static final List<String> requests = new ArrayList<String>();

	static boolean request(String sdk, String item) {
		requests.add(sdk + " " + item);
		return paid;
	}
}
