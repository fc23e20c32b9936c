package com.zendavan.moneycare.database;

import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.RequestListener;
import com.zendavan.networking.ResponseError;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.CountedName;

import org.apache.http.HttpStatus;

/**
 * Turns the delete-account response into SelectionListener calls. Status 200 calls onSuccess. Any
 * other status, or a transport failure, calls onFailure with a CountedName of "deleteUser" and the
 * status code.
 */
final class DeleteAccountCallback implements RequestListener {
	final SelectionListener listener;

	DeleteAccountCallback(SelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * The start of the request is not reported to the listener.
	 */
	@Override
	public void onRequestStarted() {
	}

	@Override
	public void onRequestFailed(ResponseError error, NetworkResult result) {
		// The ResponseError is dropped; only the status code is passed on.
		listener.onFailure(new CountedName("deleteUser", result.getStatusCode()));
	}

	// Handle the response: 200 succeeds, any other status fails
	@Override
	public void onRequestFinished(Object response, NetworkResult result) {

		switch (result.getStatusCode()) {
		case HttpStatus.SC_OK:
			listener.onSuccess();
			break;

		default:
			listener.onFailure(new CountedName("deleteUser", result.getStatusCode()));
			break;
		}
	}

}
