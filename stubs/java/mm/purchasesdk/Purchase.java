// Stand-in for the MM billing SDK's Purchase (mm.purchasesdk.Purchase): only its result texts.
package mm.purchasesdk;

/**
 * Turns a billing result code into the text shown to the user.
 */
public class Purchase {

    public static String getReason(int code) {
        switch (code) {
        case OnPurchaseListener.ORDER_OK:
        case OnPurchaseListener.ORDER_OK_ALREADY:
            return "订购成功";
        default:
            // The SDK explains each code; here not.
            return "订购失败，错误码：" + code;
        }
    }
}
