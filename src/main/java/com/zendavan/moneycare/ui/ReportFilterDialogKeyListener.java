/*
 * Dialog key listener tied to the filter activity. It returns false for every key, so the dialog's
 * own key handling always runs unchanged.
 */
package com.zendavan.moneycare.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

class ReportFilterDialogKeyListener  implements OnKeyListener {

	final ReportFilterActivity filterActivity;
	
	ReportFilterDialogKeyListener(ReportFilterActivity filterActivity) {
		super();
		this.filterActivity = filterActivity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

}
