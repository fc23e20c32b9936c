package com.zendavan.moneycare.adapter;

import android.view.View;

import com.zendavan.moneycare.model.Transaction;

/**
 * Toggles a transaction's done state through the adapter's filter.
 */
class SelectionToggleListener implements View.OnClickListener {
    final TransactionAdapter adapter;
    final Transaction item_holder;

    SelectionToggleListener(final TransactionAdapter adapter, final Transaction item_holder) {
        this.adapter = adapter;
        this.item_holder = item_holder;
    }

    public void onClick(final View view) {
        // The return stops a done item from falling through to onMarkedDone.
        if (this.item_holder.getDone()) {
            this.adapter.filter.onMarkedNotDone(this.item_holder);
            return;
        }
        this.adapter.filter.onMarkedDone(this.item_holder);
    }
}
