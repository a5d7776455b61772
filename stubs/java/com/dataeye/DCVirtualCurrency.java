// Stand-in for the analytics SDK's charge report (com.dataeye.DCVirtualCurrency); it keeps the charges in memory.
package com.dataeye;

import java.util.ArrayList;
import java.util.List;

/**
 * Records each successful charge.
 */
public class DCVirtualCurrency {

    /** One charge as reported */
    public static class Charge {
        public final double amount;
        public final String paymentType;

        Charge(double amount, String paymentType) {
            this.amount = amount;
            this.paymentType = paymentType;
        }
    }

    /** Every charge reported, in order */
    public static final List<Charge> charges = new ArrayList<Charge>();

    public static void onChargeOnlySuccess(double amount, String currencyType, String paymentType) {
        charges.add(new Charge(amount, paymentType));
    }
}
