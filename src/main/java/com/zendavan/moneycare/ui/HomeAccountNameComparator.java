/*
 * Orders transactions alphabetically by the description of their category, ignoring case. For
 * example, "food" sorts before "Rent".
 */
package com.zendavan.moneycare.ui;

import com.zendavan.moneycare.model.Transaction;

import java.util.Comparator;

class HomeAccountNameComparator implements Comparator {
    final HomeActivity activity;
    
    HomeAccountNameComparator(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object object, Object object2) {
        // Both elements are cast to Transaction, so the list being sorted must hold only
        // transactions whose category and its description are non-null.
        return this.compareByCategory((Transaction) object, (Transaction) object2);
    }
    
    public int compareByCategory(Transaction firstTransaction, Transaction secondTransaction) {
        return firstTransaction.getCategory().getDescription().compareToIgnoreCase(secondTransaction.getCategory().getDescription());
    }
    
}
