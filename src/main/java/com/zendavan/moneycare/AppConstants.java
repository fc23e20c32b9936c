/*
 * Holds the server base address, the endpoint paths read together with it, the client settings and
 * the date patterns as public static fields that other code reads directly.
 */
package com.zendavan.moneycare;

/**
 * Build-wide settings. Not final, so tests can point them elsewhere. The server base address is a
 * setting (system property moneycare.server) that defaults to the sync server on this machine.
 */
public class AppConstants {

    /**
     * Switches lite-build behaviour; AppTestBase sets it back to false after every test.
     */
    public static boolean isLite = false;

    /**
     * Read once when the class loads, so changing the system property later has no effect unless a
     * test assigns the field itself.
     */
    public static String serverUrl = System.getProperty("moneycare.server", "http://127.0.0.1:8765/");
    public static String authenticateUrl = "user/login";
    public static String registerUrl = "user/register";
    public static String forgotPasswordUrl = "user/forgot";
    public static String deleteAccountUrl = "user/delete";
    public static String syncUrl = "data/sync";
    public static String restoreMergeUrl = "data/merge";
    public static String backupUrl = "data/backup";
    public static String restoreUrl = "data/restore";
    public static String resetUrl = "data/reset";
    public static String clientSecret = "moneycare-client";
    public static int retryCount = 1;
    public static String clientVersion = "1";

    /**
     * Patterns in SimpleDateFormat letters; monthYearFormat gives a short month name and a
     * four-digit year.
     */
    public static String dateFormat = "yyyy-MM-dd";
    public static String dateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    public static String monthYearFormat = "MMM/yyyy";

    public static String rsaPublicKey = "";
}
