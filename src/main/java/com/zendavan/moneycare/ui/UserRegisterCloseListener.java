/*
 * Click listener that closes the owning UserRegisterActivity by calling its finish().
 */
package com.zendavan.moneycare.ui;

import android.view.View;

class UserRegisterCloseListener implements View.OnClickListener {
    final UserRegisterActivity owner;

    UserRegisterCloseListener(UserRegisterActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(View v) {
        owner.finish();
    }
}
