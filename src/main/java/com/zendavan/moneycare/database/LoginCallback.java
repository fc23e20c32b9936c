package com.zendavan.moneycare.database;

import com.zendavan.networking.ErrorCode;
import com.zendavan.networking.NetworkCallback;
import com.zendavan.networking.NetworkResult;
import com.zendavan.networking.RequestListener;
import com.zendavan.networking.ResponseError;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.model.User;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

class LoginCallback implements RequestListener {
	final AccountService account;
	final NetworkCallback callback;

	LoginCallback(AccountService account, NetworkCallback callback) {
		this.account = account;
		this.callback = callback;

	}

	@Override
	public void onRequestStarted() {
		this.callback.onStart();
	}

	@Override
	public void onRequestFailed(ResponseError error, NetworkResult callback) {
		this.callback.onFailure(error);
	}

	// Deliver the successful request
	@Override
	public void onRequestFinished(Object object, NetworkResult theResult) {

		switch (theResult.getStatusCode()) {
		case HttpStatus.SC_OK:
			JSONObject response = (JSONObject) object;
			User user = new User(response);
			MoneyCareApplication.getInstance().setSyncInfo(user);

			AppPreferences.setSyncCredentials(user);

			this.callback.onSuccess(null, theResult);
			break;

		default:
			MoneyCareApplication.getInstance().resetSyncState();
			ResponseError error = new ResponseError(
					ErrorCode.SMNetworkingCodeErrorHttp, "", theResult.getStatusCode());
			this.callback.onFailure(error);
			break;
		}
	}

}
