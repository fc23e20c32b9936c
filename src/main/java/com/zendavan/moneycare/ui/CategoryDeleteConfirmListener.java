/*
 * Handles the confirm button of a category delete prompt. A category with no transactions is
 * soft-deleted together with its subcategories inside one database transaction, and then a local
 * "reloadData" broadcast and a list refresh update the screens. A category that still has
 * transactions is kept, and an alert explains why.
 */
package com.zendavan.moneycare.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.LocalBroadcastManager;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.database.CategoryDao;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.model.Category;

import java.util.ArrayList;

class CategoryDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CategoryListActivity activity;
    final Category category;
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (CategoryDao.hasNoTransactions(this.category.getId())) {
            SQLiteDatabase db = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            
            // The subcategory deletes and the parent delete share this transaction.
            // setTransactionSuccessful marks it, and endTransaction commits them together.
            db.beginTransaction();
            
            if (this.category.getSubcategories() != null && this.category.getSubcategories().size() > 0) {
                for (Category subCategory : (ArrayList<Category>) this.category.getSubcategories()) {
                    CategoryDao.softDeleteCategory(subCategory);
                }
            }
            
            // The parent is soft-deleted after its subcategories, inside the same database
            // transaction.
            CategoryDao.softDeleteCategory(this.category);
            
            db.setTransactionSuccessful();
            db.endTransaction();
            
            // The broadcast goes through LocalBroadcastManager, so only receivers in this app
            // registered for "reloadData" get it. refreshList then redraws this activity's own
            // list.
            Intent intent = new Intent("reloadData");
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
            
            this.activity.refreshList();
        } else {
            
            // The alert cannot be cancelled and has only an OK button, so the user dismisses it by
            // tapping OK.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity)
            .setCancelable(false)
            .setTitle(R.string.KEY_APP_TITLE)
            .setMessage(R.string.KEY_MSG_CANT_DELETE_CATEGORY)
            .setPositiveButton(R.string.KEY_OK, null)
            .setOnKeyListener(new CategoryDeleteAlertKeyListener(this));
            
            builder.show();
        }

    }
    
    CategoryDeleteConfirmListener(CategoryListActivity activity, Category category) {
        this.activity = activity;
        this.category = category;
    }
    
}
