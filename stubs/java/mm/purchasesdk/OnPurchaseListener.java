// Stand-in for the MM billing SDK's listener interface (mm.purchasesdk.OnPurchaseListener).
package mm.purchasesdk;

import java.util.HashMap;

/**
 * What the billing SDK reports back. ORDER_OK and ORDER_OK_ALREADY are the codes the app treats
 * as paid.
 */
public interface OnPurchaseListener {
    int ORDER_OK = 102;
    int ORDER_OK_ALREADY = 104;

    void onBeforeApply();

    void onAfterApply();

    void onBeforeDownload();

    void onAfterDownload();

    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap orderInfo);

    void onQueryFinish(int code, HashMap orderInfo);

    void onUnsubscribeFinish(int code);
}
