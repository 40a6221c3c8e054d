package com.rmc;

/** Stand-in for the billing SDK: told whether a payment went through. */
public interface PayListener {
	void onResult(boolean payOk);
}
