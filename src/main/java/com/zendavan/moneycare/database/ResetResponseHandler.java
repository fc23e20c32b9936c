package com.zendavan.moneycare.database;

import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.RequestListener;
import com.zendavan.networking.ResponseError;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

import org.apache.http.HttpStatus;

/**
 * Reports a server reset. A 200 calls onSuccess; any other code or a network error reports "reset"
 * with that code. No local data, sync date or flag is touched.
 */
final class ResetResponseHandler implements RequestListener {
    final SelectionListener callback;

    ResetResponseHandler(SelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestStarted() { }

    @Override
    public void onRequestFailed(ResponseError responseError, NetworkResult networkResult) {
        callback.onFailure(new CountedName("reset", networkResult.getStatusCode()));
    }

    @Override
    public void onRequestFinished(Object response, NetworkResult networkResult) {
        switch (networkResult.getStatusCode()) {
            case HttpStatus.SC_OK:
                callback.onSuccess();
                break;
            default:
                callback.onFailure(new CountedName("reset", networkResult.getStatusCode()));
                break;
        }
    }
}
