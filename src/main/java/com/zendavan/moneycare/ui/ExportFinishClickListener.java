/*
 * Button listener that closes the export screen by finishing SettingsExportActivity, without
 * setting a result.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class ExportFinishClickListener implements View.OnClickListener {
	final SettingsExportActivity activity;

	ExportFinishClickListener(SettingsExportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
