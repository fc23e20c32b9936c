/*
 * Completes a backup upload. On a 200 it reads the server version, marks local categories,
 * accounts and transactions synced, saves the start time as the last sync date with that version
 * and calls onSuccess. A network failure, non-200 status or missing version restores the previous
 * sync date and reports restoreDataFromApp with the status code.
 */
package com.zendavan.moneycare.database;

import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.RequestListener;
import com.zendavan.networking.ResponseError;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

import java.util.Calendar;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

final class RestoreVersionResponseHandler implements RequestListener {
    final Calendar startTime;
    final Calendar previousTime;
    final SelectionListener callback;

    RestoreVersionResponseHandler(Calendar startTime, SelectionListener callback, Calendar previousTime) {
        this.startTime = startTime;
        this.callback = callback;
        this.previousTime = previousTime;
    }

    @Override
    public void onRequestStarted() { }

    @Override
    public void onRequestFailed(ResponseError responseError, NetworkResult networkResult) {
        MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
        callback.onFailure(new CountedName("restoreDataFromApp", networkResult.getStatusCode()));
    }

    @Override
    public void onRequestFinished(Object response, NetworkResult networkResult) {
        switch (networkResult.getStatusCode()) {
            case HttpStatus.SC_OK:
                JSONObject data = (JSONObject) response;
                try {
                    // The version is read before any mark, so a reply without it leaves every
                    // synced flag as it was.
                    Double version = data.getDouble("version");
                    // No received rows are applied; only local flags change, inside the caller's
                    // transaction when reached from backupToServer.
                    CategoryDao.markSynced(1);
                    AccountDao.markSynced(1);
                    TransactionDao.markSynced(1);
                    MoneyCareApplication.getInstance().saveLastSyncDate(startTime);
                    MoneyCareApplication.getInstance().saveSyncVersion(version);
                    callback.onSuccess();
                } catch (JSONException e) {
                    MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
                    callback.onFailure(new CountedName("restoreDataFromApp", networkResult.getStatusCode()));
                }
                break;
            default:
                MoneyCareApplication.getInstance().saveLastSyncDate(previousTime);
                callback.onFailure(new CountedName("restoreDataFromApp", networkResult.getStatusCode()));
                break;
        }
    }
}
