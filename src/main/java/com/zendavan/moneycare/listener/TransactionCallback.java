package com.zendavan.moneycare.listener;

import com.zendavan.moneycare.model.Transaction;

/**
 * Notified when a transaction is added to or removed from a list.
 */
public interface TransactionCallback {

	public void onAdded(Transaction transaction);
	public void onRemoved(Transaction transaction);
}
