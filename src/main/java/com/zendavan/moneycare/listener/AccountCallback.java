/*
 * Callback interface that passes one Account to its implementer through onAccount.
 */
package com.zendavan.moneycare.listener;

import com.zendavan.moneycare.model.Account;

public interface AccountCallback {

	public void onAccount(Account account);
	
}
