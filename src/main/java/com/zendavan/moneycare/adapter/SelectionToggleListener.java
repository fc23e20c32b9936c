package com.zendavan.moneycare.adapter;

import android.view.View;

import com.zendavan.moneycare.model.Transaction;

/**
 * Toggles a transaction's done state through the adapter's status callback.
 */
class SelectionToggleListener implements View.OnClickListener {
    final TransactionAdapter adapter;
    final Transaction transaction;

    SelectionToggleListener(final TransactionAdapter adapter, final Transaction transaction) {
        this.adapter = adapter;
        this.transaction = transaction;
    }

    public void onClick(final View view) {
        // The return stops a done item from falling through to onMarkedDone.
        if (this.transaction.getDone()) {
            this.adapter.statusCallback.onMarkedNotDone(this.transaction);
            return;
        }
        this.adapter.statusCallback.onMarkedDone(this.transaction);
    }
}
