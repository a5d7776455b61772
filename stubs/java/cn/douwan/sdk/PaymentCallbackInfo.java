// Stand-in for the billing SDK's payment answer (cn.douwan.sdk.PaymentCallbackInfo).
package cn.douwan.sdk;

/**
 * A payment answer, sent as the obj of the Message the caller asked for. statusCode 0 is paid,
 * -1 unpaid. It also keeps what the payment asked for.
 */
public class PaymentCallbackInfo {
    public int statusCode;
    public int money;
    public String roleId;
    public String payParam;
    public String propId;

    public PaymentCallbackInfo(int statusCode, int money, String roleId, String payParam, String propId) {
        this.statusCode = statusCode;
        this.money = money;
        this.roleId = roleId;
        this.payParam = payParam;
        this.propId = propId;
    }

    @Override
    public String toString() {
        return "PaymentCallbackInfo[statusCode=" + statusCode + ", money=" + money
                + ", roleId=" + roleId + ", payParam=" + payParam + ", propId=" + propId + "]";
    }
}
