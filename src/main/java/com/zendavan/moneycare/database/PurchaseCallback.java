package com.zendavan.moneycare.database;

import com.zendavan.networking.ErrorCode;
import com.zendavan.networking.NetworkCallback;
import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.RequestListener;
import com.zendavan.networking.ResponseError;

import org.apache.http.HttpStatus;

/**
 * Completes a purchase submission, forwarding the request start and transport failures to the
 * NetworkCallback. Only 201 Created counts as success; any other status, even 200, becomes an HTTP
 * error with that code.
 */
class PurchaseCallback implements RequestListener {
	final AccountService account;
	final NetworkCallback callback;

	PurchaseCallback(AccountService account, NetworkCallback callback) {
		this.account = account;
		this.callback = callback;
	}

	@Override
	public void onRequestStarted() {
		this.callback.onStart();
	}

	@Override
	public void onRequestFailed(ResponseError error, NetworkResult callback) {
		// this.callback refers to the NetworkCallback field, not to the NetworkResult parameter
		// named callback.
		this.callback.onFailure(error);
	}

	// Deliver the successful request
	@Override
	public void onRequestFinished(Object object, NetworkResult theResult) {

		switch (theResult.getStatusCode()) {
		case HttpStatus.SC_CREATED:
			// No response body is passed on; the result carries the status.
			this.callback.onSuccess(null, theResult);
			break;

		default:
			ResponseError error = new ResponseError(
					ErrorCode.SMNetworkingCodeErrorHttp, "", theResult.getStatusCode());
			this.callback.onFailure(error);
			break;
		}
	}

}
