/*
 * Action mode callback built for InputNumberActivity; refusing the mode at creation keeps the
 * selection toolbar from ever appearing.
 */
package com.zendavan.moneycare.ui;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the selection actions (select all, cut, paste) on the amount field, so its text only
 * changes through typing.
 */
class NumberSelectionCallback implements ActionMode.Callback {

	final InputNumberActivity activity;

	NumberSelectionCallback(InputNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		// Returning false here cancels the action mode before it shows, so the prepare and click
		// methods below are not reached for it.
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
