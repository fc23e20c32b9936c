/*
 * Flips the selected state of the host's default button on each click, so two clicks restore the
 * original state.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class CategoryToggleClickListener implements View.OnClickListener {

    final CategoryActivity host;

    CategoryToggleClickListener(CategoryActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.defaultButton.setSelected(!this.host.defaultButton.isSelected());
    }
}
