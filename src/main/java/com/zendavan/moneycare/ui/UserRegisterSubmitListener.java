package com.zendavan.moneycare.ui;

import android.view.View;

import com.zendavan.moneycare.model.User;
import com.zendavan.moneycare.database.AccountService;

class UserRegisterSubmitListener implements View.OnClickListener {
    final UserRegisterActivity owner;

    UserRegisterSubmitListener(UserRegisterActivity pOwner) {
        owner = pOwner;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent unless validateInputs passes. Then the email and password are taken
        // from the activity's fields.
        if (owner.validateInputs()) {
            AccountService accountService = new AccountService();

            User user = new User();
            user.setEmail(owner.email);
            user.setPassword(owner.password);

            // The callback both shows and hides progress around this request.
            accountService.submitPurchase(owner, user, new UserRegisterCallback(this));
        }
    }
}
