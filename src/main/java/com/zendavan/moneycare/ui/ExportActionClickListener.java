/*
 * Button listener that only delegates to the export screen's exportToExcel method, so the click
 * holds no logic of its own.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class ExportActionClickListener implements View.OnClickListener {
	final SettingsExportActivity activity;

	ExportActionClickListener(SettingsExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.exportToExcel();
	}
}
