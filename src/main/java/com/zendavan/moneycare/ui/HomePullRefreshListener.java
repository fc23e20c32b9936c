/*
 * Pull-to-refresh handler for the home list. Each pull starts a data sync through the activity's
 * syncData method.
 */
package com.zendavan.moneycare.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomePullRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final HomeActivity activity;

	HomePullRefreshListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		this.activity.syncData();
	}
}
