package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

class RemoveAccountCallback implements SelectionListener {
    final ConfirmRemoveYesListener owner;

    RemoveAccountCallback(ConfirmRemoveYesListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onFailure(CountedName error) {
        // Failure path: the user is signed out first, then the status code carried in the
        // error is reported.
        owner.owner.owner.owner.signOut();
        MoneyCareApplication.getInstance().handleError(error.getStatusCode(), owner.owner.owner.owner);
    }

    @Override
    public void onSuccess() {
        // Success: the stored last sync date is cleared before progress is hidden and the user is
        // signed out.
        MoneyCareApplication.getInstance().saveLastSyncDate(null);
        owner.owner.owner.owner.hideProgress();
        owner.owner.owner.owner.signOut();
    }
}
