package com.zendavan.moneycare.database;

import com.zendavan.networking.ErrorCode;
import com.zendavan.networking.NetworkCallback;
import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.RequestListener;
import com.zendavan.networking.ResponseError;
import com.zendavan.moneycare.MoneyCareApplication;

import org.apache.http.HttpStatus;

/**
 * Completes a password-recovery request. Status 200 reports success with no body. Any other status
 * resets the application's sync state and reports an HTTP error with that status, while transport
 * failures reach the callback without that reset.
 */
class RecoverPasswordCallback implements RequestListener {
	final AccountService service;
	final NetworkCallback callback;

	RecoverPasswordCallback(AccountService service, NetworkCallback callback) {
		this.service = service;
		this.callback = callback;
	}

	@Override
	public void onRequestStarted() {
		this.callback.onStart();
	}

	@Override
	public void onRequestFailed(ResponseError error, NetworkResult result) {
		this.callback.onFailure(error);
	}

	// Handle the response: 200 succeeds, any other status fails
	@Override
	public void onRequestFinished(Object response, NetworkResult result) {

		switch (result.getStatusCode()) {
		case HttpStatus.SC_OK:
			// Only the NetworkResult is passed on; the response body is ignored.
			this.callback.onSuccess(null, result);
			break;

		default:
			// The reset happens before the caller hears of the failure.
			MoneyCareApplication.getInstance().resetSyncState();
			ResponseError error = new ResponseError(
					ErrorCode.SMNetworkingCodeErrorHttp, "", result.getStatusCode());
			this.callback.onFailure(error);
			break;
		}
	}

}
