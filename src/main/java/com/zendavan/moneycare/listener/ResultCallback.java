/*
 * Callback with two outcomes: onResult receives a Purchase, and onError receives an Error object.
 */
package com.zendavan.moneycare.listener;

import com.zendavan.moneycare.billing.Purchase;

public interface ResultCallback {
	void onResult(Purchase purchase);
	void onError(Error error);
}
