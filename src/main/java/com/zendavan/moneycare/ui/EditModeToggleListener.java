/*
 * Toggles AccountListActivity between view and edit mode, then swaps the button icon and redraws
 * the list.
 */
package com.zendavan.moneycare.ui;

import android.view.View;

import com.zendavan.moneycare.R;

class EditModeToggleListener implements View.OnClickListener {
    final AccountListActivity owner;

    EditModeToggleListener(AccountListActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(View v) {
        // editMode is a Boolean. It must not be null here, or unboxing throws.
        owner.editMode = !owner.editMode;

        // The icon shows what the next tap does: after false becomes true the list is in edit mode
        // and icon_save appears; the next tap brings back icon_edit.
        owner.editButton.setImageResource(owner.editMode.booleanValue() ? R.drawable.icon_save
                : R.drawable.icon_edit);

        // The adapter gets the new mode and listener before notifyDataSetChanged, so the rows
        // rebuilt by that call see the current mode.
        owner.adapter.setData(owner.accounts, owner.editMode, owner.adapterListener);
        owner.adapter.notifyDataSetChanged();
    }
}
