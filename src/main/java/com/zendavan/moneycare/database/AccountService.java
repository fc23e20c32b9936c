/*
 * Sends the sync service's account requests: deleting an account, submitting a stored purchase,
 * requesting password recovery and logging in. Each method fills a RequestConfig with the shared
 * server settings and its own method and path. It builds query parameters from the User, adds the
 * stored purchase as a JSON payload when one exists, and hands the request to a new NetworkClient.
 * The matching RequestListener later turns the HTTP status into success or failure for the
 * caller's listener or callback.
 */
package com.zendavan.moneycare.database;

import android.content.Context;

import com.zendavan.networking.ErrorCode;
import com.zendavan.networking.HttpMethod;
import com.zendavan.networking.NetworkCallback;
import com.zendavan.networking.NetworkClient;
import com.zendavan.networking.ParameterType;
import com.zendavan.networking.RequestConfig;
import com.zendavan.networking.RequestType;
import com.zendavan.networking.ResponseError;
import com.zendavan.moneycare.AppConstants;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.billing.Purchase;
import com.zendavan.moneycare.common.AppPreferences;
import com.zendavan.moneycare.listener.SelectionListener;
import com.zendavan.moneycare.model.User;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * submitPurchase, recoverPassword and login are instance methods and pass this to their callbacks,
 * while deleteAccount is static.
 */
public class AccountService {

	/**
	 * @param context - a context to work in
	 * @param user - user to be deleted
	 * @param listener - listener to process delete user information
	 */
	public static void deleteAccount(Context context, User user, SelectionListener listener) {
		// deleteAccount reports to a SelectionListener rather than a NetworkCallback, so it needs
		// no AccountService instance.
		RequestConfig config = new RequestConfig();
		config.setFollowRedirects(true);
		config.setCacheEnabled(true);
		// Every request uses the same server URL, API key and retry count from AppConstants; only
		// method, path and parameters differ.
		config.setUrl(AppConstants.serverUrl);
		config.setApiKey(AppConstants.clientSecret);
		// A DELETE to deleteAccountUrl identifies the account by id, device name and password in
		// the query.
		config.setMethod(HttpMethod.HttpMethodDelete);
		config.setParameterType(ParameterType.SMNetworkingParameterTypeDefault);
		config.setRetries(AppConstants.retryCount);
		config.setEncrypted(false);
		config.setVerifySsl(true);
		config.setLogging(false); // the query carries the user's password
		// Delete and login ask for a JSON response; submitPurchase and recoverPassword keep the
		// config's default request type.
		config.setRequestType(RequestType.SMNetworkingRequestTypeJSON);
		config.setPath(AppConstants.deleteAccountUrl);
		// Request parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("api_version", AppConstants.clientVersion));
		// user.getDevice() must not be null here.
		params.add(new BasicNameValuePair("user_device_name", user.getDevice().getName()));
		params.add(new BasicNameValuePair("user_pass", user.getPassword()));
		params.add(new BasicNameValuePair("user_id", user.getId()));

		// The purchase is optional; without one the request carries no purchase fields.
		Purchase purchase = AppPreferences.getSyncPurchase();
		if (purchase != null) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("purchase_order_id", purchase.getOrderId());
				obj.put("purchase_token", purchase.getToken());
				obj.put("purchase_signature", purchase.getSignature());
				// Time and SKU are stored as strings by concatenating them with an empty string.
				obj.put("purchase_time", "" + purchase.getTime());
				obj.put("purchase_sku", "" + purchase.getSku());
				// Both purchase parameters are added only after all puts succeed, so a
				// JSONException leaves the request with neither of them.
				params.add(new BasicNameValuePair("purchase_platform", "1"));
				params.add(new BasicNameValuePair("purchase_payload", obj.toString())); // Transform purchase to JSON and add to purchase payload
			} catch (JSONException e) {
			}
		}

		config.setQueryParams(params);

		// Send API request
		NetworkClient networking = new NetworkClient(context);
		// execute returns before the response arrives; DeleteAccountCallback later calls
		// listener.onSuccess only for status 200.
		networking.execute(config, new DeleteAccountCallback(listener));
	}

	/**
	 * @param context - active context to perform the operation
	 * @param user - the authenticated user
	 * @param callback - callback information object which reports the success of the procedure
	 */
	public void submitPurchase(Context context, User user, NetworkCallback callback) {
		// Unlike the other methods, this one requires a stored purchase; without one no request is
		// sent.
		Purchase purchase = AppPreferences.getSyncPurchase();

		// Only proceed when a purchase is stored
		if (purchase != null) {
			RequestConfig config = new RequestConfig();
			config.setFollowRedirects(true);
			config.setCacheEnabled(true);
			config.setUrl(AppConstants.serverUrl);
			config.setApiKey(AppConstants.clientSecret);
			// Email, password and the purchase payload are POSTed to registerUrl.
			config.setMethod(HttpMethod.HttpMethodPost);
			config.setParameterType(ParameterType.SMNetworkingParameterTypeDefault);
			config.setRetries(AppConstants.retryCount);
			config.setEncrypted(false);
			config.setVerifySsl(true);
			config.setLogging(false); // the query carries the user's password
			config.setPath(AppConstants.registerUrl);
			// Request parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("api_version", AppConstants.clientVersion));
			params.add(new BasicNameValuePair("user_email", user.getEmail()));
			params.add(new BasicNameValuePair("user_password", user.getPassword()));

			JSONObject obj = new JSONObject();
			try {
				obj.put("purchase_order_id", purchase.getOrderId());
				obj.put("purchase_token", purchase.getToken());
				obj.put("purchase_signature", purchase.getSignature());
				obj.put("purchase_time", "" + purchase.getTime());
				obj.put("purchase_sku", "" + purchase.getSku());
				params.add(new BasicNameValuePair("purchase_platform", "1"));
				params.add(new BasicNameValuePair("purchase_payload", obj.toString())); // Transform purchase to JSON and add to purchase payload
			} catch (JSONException e) {
			}

			config.setQueryParams(params);

			// Send API request
			NetworkClient networking = new NetworkClient(context);
			// PurchaseCallback reports success only for 201 Created; every other status, including
			// 200, becomes an HTTP error.
			networking.execute(config, new PurchaseCallback(this, callback));
		} else {
			// This failure is reported synchronously on the calling thread with status 402, and no
			// onStart call comes before it.
			callback.onFailure(new ResponseError(ErrorCode.SMNetworkingCodeErrorUnknown, "", 402)); // 402 => Payment required
		}
	}

	/**
	 * @param context - a context to process recovery email
	 * @param user - user to obtain email from
	 * @param callback - callback information object which reports the success of the procedure
	 */
	public void recoverPassword(Context context, User user, NetworkCallback callback) {
		// A GET with api_version, email and any stored purchase; RecoverPasswordCallback treats
		// only 200 as success.
		RequestConfig config = new RequestConfig();
		config.setFollowRedirects(true);
		config.setCacheEnabled(true);
		config.setUrl(AppConstants.serverUrl);
		config.setApiKey(AppConstants.clientSecret);
		config.setMethod(HttpMethod.HttpMethodGet);
		config.setParameterType(ParameterType.SMNetworkingParameterTypeDefault);
		config.setRetries(AppConstants.retryCount);
		config.setEncrypted(false);
		config.setVerifySsl(true);
		// Unlike the other requests, logging is enabled here, and this query carries email and
		// purchase data but no password.
		config.setLogging(true);
		config.setPath(AppConstants.forgotPasswordUrl);
		// Request parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("api_version", AppConstants.clientVersion));
		params.add(new BasicNameValuePair("user_email", user.getEmail()));

		Purchase purchase = AppPreferences.getSyncPurchase();
		if (purchase != null) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("purchase_order_id", purchase.getOrderId());
				obj.put("purchase_token", purchase.getToken());
				obj.put("purchase_signature", purchase.getSignature());
				obj.put("purchase_time", "" + purchase.getTime());
				obj.put("purchase_sku", "" + purchase.getSku());
				params.add(new BasicNameValuePair("purchase_platform", "1"));
				params.add(new BasicNameValuePair("purchase_payload", obj.toString())); // Transform purchase to JSON and add to purchase payload
			} catch (JSONException e) {
			}
		}

		config.setQueryParams(params);

		// Send API request
		NetworkClient networking = new NetworkClient(context);
		// RecoverPasswordCallback resets the application's sync state on any reply other than 200.
		networking.execute(config, new RecoverPasswordCallback(this, callback));
	}

	/**
	 * @param context - context to be utilized in
	 * @param user - a user to be authenticated
	 * @param callback - callback information object which reports the success of the procedure
	 */
	public void login(Context context, User user, NetworkCallback callback) {
		// login sends the full device description and the current sync version, and on 200
		// LoginCallback stores the returned user.
		RequestConfig config = new RequestConfig();
		config.setFollowRedirects(true);
		config.setCacheEnabled(true);
		config.setUrl(AppConstants.serverUrl);
		config.setApiKey(AppConstants.clientSecret);
		config.setMethod(HttpMethod.HttpMethodGet);
		config.setParameterType(ParameterType.SMNetworkingParameterTypeDefault);
		config.setRetries(AppConstants.retryCount);
		config.setEncrypted(false);
		config.setVerifySsl(true);
		config.setLogging(false); // the query carries the user's password
		config.setRequestType(RequestType.SMNetworkingRequestTypeJSON);
		config.setPath(AppConstants.authenticateUrl);
		// Request parameters
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("api_version", AppConstants.clientVersion));
		params.add(new BasicNameValuePair("user_email", user.getEmail()));
		params.add(new BasicNameValuePair("user_password", user.getPassword()));
		// All four device values come from user.getDevice(), which must not be null.
		params.add(new BasicNameValuePair("user_device_id", user.getDevice().getId()));
		params.add(new BasicNameValuePair("user_device_name", user.getDevice().getName()));
		params.add(new BasicNameValuePair("user_device_model", user.getDevice().getModel()));
		params.add(new BasicNameValuePair("user_device_version", user.getDevice().getVersion()));
		// The sync version is sent as a decimal string.
		params.add(new BasicNameValuePair("client_version", ""
				+ MoneyCareApplication.getInstance().getSyncVersion()));

		Purchase purchase = AppPreferences.getSyncPurchase();
		if (purchase != null) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("purchase_order_id", purchase.getOrderId());
				obj.put("purchase_token", purchase.getToken());
				obj.put("purchase_signature", purchase.getSignature());
				obj.put("purchase_time", "" + purchase.getTime());
				obj.put("purchase_sku", "" + purchase.getSku());
				params.add(new BasicNameValuePair("purchase_platform", "1"));
				params.add(new BasicNameValuePair("purchase_payload", obj.toString())); // Transform purchase to JSON and add to purchase payload
			} catch (JSONException e) {
			}
		}

		config.setQueryParams(params);

		// Send API request
		NetworkClient networking = new NetworkClient(context);
		// Any reply other than 200 makes LoginCallback reset the application's sync state.
		networking.execute(config, new LoginCallback(this, callback));
	}

}
