// Stand-in for the analytics SDK's charge report (com.dataeye.DCVirtualCurrency); it keeps the charges in memory.
package com.dataeye;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each successful charge with the account logged in at the time.
 */
public class DCVirtualCurrency {

    /** One charge as reported */
    public static class Charge {
        public final String accountId;
        public final double amount;
        public final String currencyType;
        public final String paymentType;

        Charge(String accountId, double amount, String currencyType, String paymentType) {
            this.accountId = accountId;
            this.amount = amount;
            this.currencyType = currencyType;
            this.paymentType = paymentType;
        }
    }

    /** Every charge reported, in order */
    public static final List<Charge> charges = new ArrayList<Charge>();

    public static void onChargeOnlySuccess(double amount, String currencyType, String paymentType) {
        charges.add(new Charge(DCAccount.getAccountId(), amount, currencyType, paymentType));
    }
}
