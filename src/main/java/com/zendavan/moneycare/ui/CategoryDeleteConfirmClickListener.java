/*
 * Handles the positive answer to the delete-category prompt. It first asks CategoryDao whether the
 * host category has no transactions. If so, it soft-deletes every subcategory and then the
 * category itself, broadcasts a reload, returns RESULT_OK and closes the host. Otherwise it
 * deletes nothing and only explains why.
 */
package com.zendavan.moneycare.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.R;
import com.zendavan.moneycare.common.DatabaseHelper;
import com.zendavan.moneycare.database.CategoryDao;
import com.zendavan.moneycare.model.Category;
import java.util.ArrayList;

class CategoryDeleteConfirmClickListener implements DialogInterface.OnClickListener {

    final CategoryActivity host;

    CategoryDeleteConfirmClickListener(CategoryActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Check transactions
        if (CategoryDao.hasNoTransactions(this.host.category.getId())) {
            // Delete category
            SQLiteDatabase db = DatabaseHelper.getInstance(MoneyCareApplication.getAppContext()).getDatabase();
            // Both sets of soft-deletes run in one database transaction so they are committed
            // together. setTransactionSuccessful must come before endTransaction, or the work is
            // rolled back.
            db.beginTransaction();
            // A null or empty subcategory list skips straight to deleting the parent.
            if ((this.host.category.getSubcategories() != null) && (this.host.category.getSubcategories().size() > 0)) {
                for (Category subCategory: (ArrayList<Category>) this.host.category.getSubcategories()) {
                    CategoryDao.softDeleteCategory(subCategory);
                }
            }
            CategoryDao.softDeleteCategory(this.host.category);
            db.setTransactionSuccessful();
            db.endTransaction();

            // The local "reloadData" broadcast tells registered receivers to refresh after the
            // delete.
            Intent intent = new Intent("reloadData");
            android.support.v4.content.LocalBroadcastManager.getInstance(this.host).sendBroadcast(intent);

            Intent returnIntent = new Intent();
            host.setResult(Activity.RESULT_OK, returnIntent);
            this.host.finish();
        } else {
            // Transactions still use this category, so nothing is deleted. A non-cancelable notice
            // is shown and the screen stays open.
            new AlertDialog.Builder(this.host)
                    .setCancelable(false)
                    .setTitle(R.string.KEY_APP_TITLE)
                    .setMessage(R.string.KEY_MSG_CANT_DELETE_CATEGORY)
                    .setPositiveButton(R.string.KEY_OK, null)
                    .setOnKeyListener(new CategoryDeleteKeyListener(this))
                    .show();

        }
    }
}
