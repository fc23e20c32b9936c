/*
 * Lets the user choose the group-by setting. It offers GroupBy choices as label and value pairs,
 * preselects the stored setting and opens the selection screen. The result comes back to the
 * settings activity under requestGroupBy.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.model.GroupBy;
import com.zendavan.moneycare.model.RequestParam;

import java.util.ArrayList;

class SettingsGroupByClickListener implements OnClickListener {

	final SettingsActivity settingsActivity;
	
	SettingsGroupByClickListener(SettingsActivity settingsActivity) {
		super();
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(settingsActivity, InputSelectionActivity.class);
        // Only GroupByNone, GroupByCategory, GroupByAccount and GroupByDay are offered, in that
        // order. Each value is the enum's number as a decimal string.
        ArrayList<RequestParam> options = new ArrayList<RequestParam>();
        options.add(new RequestParam(settingsActivity.getString(R.string.KEY_FILTER_GROUP_BY_VALUE0), String.valueOf(GroupBy.GroupByNone.getValue())));
        options.add(new RequestParam(settingsActivity.getString(R.string.KEY_FILTER_GROUP_BY_VALUE1), String.valueOf(GroupBy.GroupByCategory.getValue())));
        options.add(new RequestParam(settingsActivity.getString(R.string.KEY_FILTER_GROUP_BY_VALUE2), String.valueOf(GroupBy.GroupByAccount.getValue())));
        options.add(new RequestParam(settingsActivity.getString(R.string.KEY_FILTER_GROUP_BY_VALUE5), String.valueOf(GroupBy.GroupByDay.getValue())));
        intent.putExtra("values", options);
        // The stored setting is converted the same way, so it can be compared with the option
        // values.
        intent.putExtra("selectedValue", String.valueOf(AppPreferences.getGroupBy().getValue()));
        intent.putExtra("title", settingsActivity.getString(R.string.KEY_FILTER_GROUP_BY));
        settingsActivity.startActivityForResult(intent, SettingsActivity.requestGroupBy);
	}
}
