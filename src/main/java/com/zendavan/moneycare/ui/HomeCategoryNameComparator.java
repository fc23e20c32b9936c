/*
 * Orders transactions alphabetically by the description of their account, ignoring case.
 */
package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.model.Transaction;

import java.util.Comparator;

class HomeCategoryNameComparator implements Comparator {
    final HomeActivity activity;
    
    HomeCategoryNameComparator(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(Object object, Object object2) {
        // Both elements are cast to Transaction, so the list being sorted must hold only
        // transactions whose account and its description are non-null.
        return compareByAccount((Transaction) object, (Transaction) object2);
    }

    public int compareByAccount(Transaction firstTransaction, Transaction secondTransaction) {
        return firstTransaction.getAccount().getDescription().compareToIgnoreCase(secondTransaction.getAccount().getDescription());
    }

}
