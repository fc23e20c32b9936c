/*
 * On click, starts AccountActivity from the held AccountSelectionActivity with an explicit intent
 * and no extras; the selection screen is not finished.
 */
package com.zendavan.moneycare.ui;

import android.content.Intent;
import android.view.View;

class OpenAccountClickListener implements View.OnClickListener{

    final AccountSelectionActivity activity;

    OpenAccountClickListener(AccountSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(activity,AccountActivity.class);
        activity.startActivity(it);
    }

}
