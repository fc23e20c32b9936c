/*
 * Reacts to the end of a home-screen sync. Both outcomes first end the pull-to-refresh state and
 * hide the loading indicator. On success the transactions are also reloaded, and on failure the
 * handling depends on the HTTP status.
 */
package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

import org.apache.http.HttpStatus;

class HomeSyncListener implements SelectionListener {
    final HomeActivity activity;
    
    HomeSyncListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Each callback calls onRefreshComplete, so the list leaves its refreshing state whichever
        // way the sync ends.
        this.activity.pullToRefreshListView.onRefreshComplete();
        this.activity.reloadTransactions();
        this.activity.hideLoading();
    }

    @Override
    public void onFailure(CountedName error) {
        this.activity.pullToRefreshListView.onRefreshComplete();
        this.activity.hideLoading();
        // A status of 403 resets the sync state and turns off pull-to-refresh over-scroll. Any
        // other status goes to the app's error handler.
        if (error.getStatusCode() == HttpStatus.SC_FORBIDDEN) {
            MoneyCareApplication.getInstance().resetSyncState();
            this.activity.pullToRefreshListView.setPullToRefreshOverScrollEnabled(false);
        } else {
            MoneyCareApplication.getInstance().handleError(error.getStatusCode(), this.activity);
        }
    }
    
    
}
