/*
 * Replaces local data with the server's full copy. On a 200 it reads the version, deletes
 * non-default categories and accounts and all transactions, and resets the default preferences. It
 * then inserts every received row, marks the three tables synced and saves the start time and
 * version before onSuccess. Failures restore the previous sync date: a JSONException reports
 * restoreDataFromServer, and other failures report restoreDataFromApp, each with the status code.
 */
package com.zendavan.moneycare.database;

import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.RequestListener;
import com.zendavan.networking.ResponseError;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.Account;
import com.zendavan.moneycare.model.Category;
import com.zendavan.moneycare.model.CountedName;
import com.zendavan.moneycare.model.Transaction;

import java.util.Calendar;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RestoreServerResponseHandler implements RequestListener {
    final Calendar startTime;
    final Calendar previousTime;
    final SelectionListener callback;

    RestoreServerResponseHandler(Calendar startTime, SelectionListener callback, Calendar previousTime) {
        this.startTime = startTime;
        this.callback = callback;
        this.previousTime = previousTime;
    }

    @Override
    public void onRequestStarted() { }

    @Override
    public void onRequestFailed(ResponseError responseError, NetworkResult networkResult) {
        MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
        // A network failure changes no rows; only the sync date is restored.
        callback.onFailure(new CountedName("restoreDataFromApp", networkResult.getStatusCode()));
    }

    @Override
    public void onRequestFinished(Object response, NetworkResult networkResult) {
        switch (networkResult.getStatusCode()) {
            case HttpStatus.SC_OK:
                JSONObject data = (JSONObject) response;
                try {
                    // Reading version first means a reply without it fails before any local row is
                    // deleted.
                    Double version = data.getDouble("version");
                    // The wipe is not committed here; when the callback is
                    // RestoreServerTransactionCallback, a later failure rolls it back together
                    // with the inserts.
                    CategoryDao.deleteNonDefault();
                    AccountDao.deleteNonDefault();
                    TransactionDao.deleteAllTransactions();
                    AppPreferences.setDefaultCategory("86E5D270919C4F4A855BER65F0913A66");
                    AppPreferences.setDefaultAccount("DEB37B702D1742F2A52ADT6Y0A7C7FE1");

                    JSONArray categories = data.getJSONArray("categories");
                    if (categories != null && categories.length() > 0) {
                        for (int x = 0; x < categories.length(); x++) {
                            JSONObject object = categories.getJSONObject(x);
                            Category received = new Category(object);
                            // Each received row is inserted as it stands, with no existence check
                            // and no look at its deleted flag, unlike the merge handler.
                            CategoryDao.insertCategory(received);
                        }
                    }

                    JSONArray accounts = data.getJSONArray("accounts");
                    if (accounts != null && accounts.length() > 0) {
                        for (int x = 0; x < accounts.length(); x++) {
                            JSONObject object = accounts.getJSONObject(x);
                            Account received = new Account(object);
                            AccountDao.insertAccount(received);
                        }
                    }

                    JSONArray transactions = data.getJSONArray("transactions");
                    if (transactions != null && transactions.length() > 0) {
                        for (int x = 0; x < transactions.length(); x++) {
                            JSONObject object = transactions.getJSONObject(x);
                            Transaction received = new Transaction(object);
                            TransactionDao.insertTransaction(received);
                        }
                    }
                    // Marked only after all three arrays are inserted, so a JSONException in any
                    // array leaves no synced marks.
                    CategoryDao.markSynced(1);
                    AccountDao.markSynced(1);
                    TransactionDao.markSynced(1);
                    MoneyCareApplication.getInstance().saveLastSyncDate(startTime);
                    MoneyCareApplication.getInstance().saveSyncVersion(version);
                    callback.onSuccess();
                } catch (JSONException e) {
                    // By this point deletes and some inserts may have run; only the sync date is
                    // restored here, and the rows depend on the callback ending the transaction
                    // unmarked.
                    MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
                    callback.onFailure(new CountedName("restoreDataFromServer", networkResult.getStatusCode()));
                }
                break;
            default:
                // A non-200 reply changes no rows.
                MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
                callback.onFailure(new CountedName("restoreDataFromApp", networkResult.getStatusCode()));
                break;
        }
    }
}
