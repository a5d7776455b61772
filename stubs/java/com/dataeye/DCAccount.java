// Stand-in for the analytics SDK's account (com.dataeye.DCAccount); it keeps the account in memory.
package com.dataeye;

/**
 * The account the analytics report under: login switches to it, logout clears it.
 */
public class DCAccount {
    private static String accountId;

    public static void login(String id) {
        accountId = id;
    }

    public static void logout() {
        accountId = null;
    }

    /** The logged-in account, null when none */
    public static String getAccountId() {
        return accountId;
    }
}
