package com.zendavan.moneycare.listener;

import com.zendavan.moneycare.model.Transaction;

/**
 * Notified when the user marks a transaction done or not done.
 */
public interface TransactionCallback {

	public void onMarkedDone(Transaction transaction);
	public void onMarkedNotDone(Transaction transaction);
}
