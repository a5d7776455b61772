// Stand-in for the sign-in SDK's login answer (cn.douwan.sdk.LoginCallbackInfo).
package cn.douwan.sdk;

/**
 * A login answer, sent as the obj of the Message the caller asked for. statusCode 0 is signed in,
 * -2 cancelled; amounts is the comma-separated list of charge amounts.
 */
public class LoginCallbackInfo {
    public int statusCode;
    public int userId;
    public String userName;
    public String sign;
    public String amounts;

    public LoginCallbackInfo(int statusCode, int userId, String userName, String sign, String amounts) {
        this.statusCode = statusCode;
        this.userId = userId;
        this.userName = userName;
        this.sign = sign;
        this.amounts = amounts;
    }

    @Override
    public String toString() {
        return "LoginCallbackInfo[statusCode=" + statusCode + ", userId=" + userId
                + ", userName=" + userName + ", amounts=" + amounts + "]";
    }
}
