package com.zendavan.moneycare.database;

import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.RequestListener;
import com.zendavan.networking.ResponseError;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

import org.apache.http.HttpStatus;

final class DeleteAccountCallback implements RequestListener {
	final SelectionListener listener;

	DeleteAccountCallback(SelectionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onRequestStarted() {
	}

	@Override
	public void onRequestFailed(ResponseError error, NetworkResult callback) {
		listener.onFailure(new CountedName("deleteUser", callback.getStatusCode()));
	}

	// Deliver the successful request
	@Override
	public void onRequestFinished(Object object, NetworkResult theResult) {

		switch (theResult.getStatusCode()) {
		case HttpStatus.SC_OK:
			listener.onSuccess();
			break;

		default:
			listener.onFailure(new CountedName("deleteUser", theResult.getStatusCode()));
			break;
		}
	}

}
