/*
 * Stores and reads the app's user settings in the default SharedPreferences of the application
 * context, with one string key per setting. Each setter opens an editor, writes one value (three
 * for sync credentials) and commits synchronously, so a getter called right afterwards sees the
 * new value. Enum settings (group-by, alert interval) are stored as their integer value and turned
 * back into enums through fromValue. The sync purchase is kept as a Gson JSON string. Getters
 * return fixed defaults when a key was never written.
 */
package com.zendavan.moneycare.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.zendavan.moneycare.MoneyCareApplication;
import com.zendavan.moneycare.billing.Purchase;
import com.zendavan.moneycare.model.AlertInterval;
import com.zendavan.moneycare.model.GroupBy;
import com.zendavan.moneycare.model.User;

public class AppPreferences {


    /**
     * Returns null when no user id is stored; otherwise it builds a User from the three credential
     * keys. Email and password fall back to empty strings if only the id is present. The id key
     * alone decides presence, so after setSyncCredentials(null) removes it this method returns
     * null again.
     */
    public static User getSyncCredentials() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        User user = null;
        String id = settings.getString("MONEY_CARE_SYNC_CREDENTIALS_USERID", null);

        if (id != null) {
            user = new User();
            user.setId(settings.getString("MONEY_CARE_SYNC_CREDENTIALS_USERID", ""));
            user.setEmail(settings.getString("MONEY_CARE_SYNC_CREDENTIALS_EMAIL", ""));
            user.setPassword(settings.getString("MONEY_CARE_SYNC_CREDENTIALS_PASSWORD", ""));
        }

        return user;
    }

    /**
     * Serializes the purchase with Gson and stores it under SYNC_PURCHASE, where getSyncPurchase
     * reads it back. A null purchase is written as the JSON text "null", which reads back as null.
     */
    public static void setSyncPurchase(Purchase purchase) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = new Gson();
        String json = gson.toJson(purchase);

        editor.putString("SYNC_PURCHASE", json);
        // commit() writes synchronously and returns only after the value is persisted, unlike
        // apply().
        editor.commit();
    }

    /**
     * Stores the enum's integer value rather than its name, so getAlertInterval must map the same
     * integers back through fromValue. Renumbering AlertInterval values would change the meaning
     * of settings already saved.
     */
    public static void setAlertInterval(AlertInterval alertInterval) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("MONEY_CARE_ALERT_INTERVAL", alertInterval.getValue());
        editor.commit();
    }

    /**
     * Uses the same integer encoding, which getGroupBy reads back through GroupBy.fromValue.
     */
    public static void setGroupBy(GroupBy groupBy) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("MONEY_CARE_GROUP_BY", groupBy.getValue());
        editor.commit();
    }

    /**
     * A non-null user writes email, password and id in one editor and one commit, so they are
     * saved together. Null removes all three keys, which makes getSyncCredentials return null.
     */
    public static void setSyncCredentials(User user) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        if (user != null) {
            editor.putString("MONEY_CARE_SYNC_CREDENTIALS_EMAIL", user.getEmail());
            editor.putString("MONEY_CARE_SYNC_CREDENTIALS_PASSWORD", user.getPassword());
            editor.putString("MONEY_CARE_SYNC_CREDENTIALS_USERID", user.getId());
        } else {
            editor.remove("MONEY_CARE_SYNC_CREDENTIALS_EMAIL");
            editor.remove("MONEY_CARE_SYNC_CREDENTIALS_PASSWORD");
            editor.remove("MONEY_CARE_SYNC_CREDENTIALS_USERID");
        }

        editor.commit();
    }

    /**
     * transferBalance must not be null, because it is unboxed for putBoolean and a null would
     * throw NullPointerException.
     */
    public static void setTransferBalance(Boolean transferBalance) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("MONEY_CARE_TRANSFER_BALANCE", transferBalance);
        editor.commit();
    }

    public static void setProtectionCode(String code) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("MONEY_CARE_PROTECTION_CODE", code);
        editor.commit();
    }

    public static void setConsiderJustDone(boolean considerJustDone) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("MONEY_CARE_CONSIDER_JUST_DONE", considerJustDone);
        editor.commit();
    }

    /**
     * Falls back to GroupByNone's value when nothing has been stored, then converts the int
     * through GroupBy.fromValue.
     */
    public static GroupBy getGroupBy() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        int groupByInt = settings.getInt("MONEY_CARE_GROUP_BY", GroupBy.GroupByNone.getValue());
        return GroupBy.fromValue(groupByInt);
    }

    /**
     * userAlert is unboxed for putBoolean, so a null argument throws NullPointerException.
     */
    public static void setUserAlert(Boolean userAlert) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("MONEY_CARE_USER_ALERT", userAlert);
        editor.commit();
    }

    public static void setDefaultCategory(String categoryId) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("MONEY_CARE_DEFAULT_CATEGORY", categoryId);
        editor.commit();
    }

    public static void setAutomaticPayment(boolean automaticPayment) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("MONEY_CARE_AUTOMATIC_PAYMENT", automaticPayment);
        editor.commit();
    }

    /**
     * Defaults to false when the flag was never set; although the return type is boxed, the result
     * here is never null.
     */
    public static Boolean getConsiderJustDone() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("MONEY_CARE_CONSIDER_JUST_DONE", false);
    }

    public static void setDefaultAccount(String accountId) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString("MONEY_CARE_DEFAULT_ACCOUNT", accountId);
        editor.commit();
    }

    public static void setUseProtection(boolean useProtection) {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();

        editor.putBoolean("MONEY_CARE_USE_PROTECTION", useProtection);
        editor.commit();
    }

    public static Boolean getAutomaticPayment() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("MONEY_CARE_AUTOMATIC_PAYMENT", false);
    }

    public static Boolean getUseProtection() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        return settings.getBoolean("MONEY_CARE_USE_PROTECTION", false);
    }

    public static boolean getTransferBalance() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("MONEY_CARE_TRANSFER_BALANCE", false);
    }

    /**
     * An absent or empty stored id is replaced by a fixed built-in category id, so callers always
     * receive a non-empty string. setDefaultCategory("") therefore brings back the built-in
     * default.
     */
    public static String getDefaultCategory() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        String category = settings.getString("MONEY_CARE_DEFAULT_CATEGORY", "");

        if(category == null || category.equalsIgnoreCase("")){
            category  = "86E5D270919C4F4A855BER65F0913A66";
        }
        return category;
    }

    /**
     * Works like getDefaultCategory, but with a fixed built-in account id used whenever the stored
     * value is missing or empty.
     */
    public static String getDefaultAccount() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        String account = settings.getString("MONEY_CARE_DEFAULT_ACCOUNT", "");

        if( account == null || account.equalsIgnoreCase("")){
            account =  "DEB37B702D1742F2A52ADT6Y0A7C7FE1";
        }


        return account;
    }

    public static Boolean getUserAlert() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean("MONEY_CARE_USER_ALERT", false);
    }

    /**
     * Returns an empty string when no protection code has been stored.
     */
    public static String getProtectionCode() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString("MONEY_CARE_PROTECTION_CODE", "");
    }

    /**
     * Falls back to AlertIntervalNone's value when unset, then converts the int through
     * AlertInterval.fromValue.
     */
    public static AlertInterval getAlertInterval() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        int alertIntervalInt = settings.getInt("MONEY_CARE_ALERT_INTERVAL", AlertInterval.AlertIntervalNone.getValue());
        return AlertInterval.fromValue(alertIntervalInt);
    }

    /**
     * Resets the user-alert flag by storing false, with the same effect as setUserAlert(false).
     */
    public static void clearUserAlert() {
        setUserAlert(false);
    }

    /**
     * Returns null when nothing is stored, because Gson parses the default "" as null. Any parse
     * exception is swallowed, which also leaves p null, so callers only need a null check.
     */
    public static Purchase getSyncPurchase() {
        Context context = MoneyCareApplication.getAppContext();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        Purchase p = null;

        String data = settings.getString("SYNC_PURCHASE", "");
        try {
            p = gson.fromJson(data, Purchase.class);
        } catch (Exception ex) {
        }
        return p;
    }

}
