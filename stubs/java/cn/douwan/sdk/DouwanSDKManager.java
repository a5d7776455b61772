// Stand-in for the sign-in and billing SDK (cn.douwan.sdk.DouwanSDKManager); there is no service behind it.
package cn.douwan.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Sign-in and payment. A login answers the next account a run set with setNextLogin (each is used
 * once), or cancelled when none is left. A payment answers unpaid unless setNextPaymentPaid() was
 * called since the last one. Answers are posted to the caller's Handler with the caller's what.
 */
public class DouwanSDKManager {
    public static final int STATUS_OK = 0;
    public static final int STATUS_UNPAID = -1;
    public static final int STATUS_CANCELLED = -2;

    private static DouwanSDKManager instance;
    private static final LinkedList<LoginCallbackInfo> nextLogins = new LinkedList<LoginCallbackInfo>();
    private static boolean nextPaymentPaid = false;
    private static LoginCallbackInfo signedIn;
    /** How many times the app asked for the validated account */
    public static int validatedUserQueries;
    /** Every payment answer given, in order */
    public static final List<PaymentCallbackInfo> payments = new ArrayList<PaymentCallbackInfo>();

    public static synchronized DouwanSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new DouwanSDKManager();
        }
        return instance;
    }

    /** The answer of the next login: status 0 signed in, -1 failed, -2 cancelled */
    public static synchronized void setNextLogin(int statusCode, int userId, String userName,
            String sign, String amounts) {
        nextLogins.add(new LoginCallbackInfo(statusCode, userId, userName, sign, amounts));
    }

    /** Makes the next payment (only that one) answer paid */
    public static synchronized void setNextPaymentPaid() {
        nextPaymentPaid = true;
    }

    public static synchronized void reset() {
        nextLogins.clear();
        nextPaymentPaid = false;
        signedIn = null;
        validatedUserQueries = 0;
        payments.clear();
    }

    public void init() {
        // 没有需要连接的服务，登录和支付都在本地应答
    }

    public void showLoginView(boolean showAccount, Handler handler, int what) {
        login(handler, what);
    }

    public void loginFast(Activity activity, Handler handler, int what) {
        login(handler, what);
    }

    /** The account of the last login that succeeded, null when none */
    public LoginCallbackInfo getValidatedUser(int type) {
        validatedUserQueries++;
        return signedIn;
    }

    public void showPaymentView(Activity activity, String notice, int payType, String serverId,
            String serverName, String roleId, String roleName, String payParam, int money,
            String propId, int payMode, Handler handler, int what, String address, Object extra) {
        PaymentCallbackInfo info;
        synchronized (DouwanSDKManager.class) {
            info = new PaymentCallbackInfo(nextPaymentPaid ? STATUS_OK : STATUS_UNPAID, money,
                    roleId, payParam, propId);
            nextPaymentPaid = false;
            payments.add(info);
        }
        handler.obtainMessage(what, info).sendToTarget();
    }

    private void login(Handler handler, int what) {
        LoginCallbackInfo info;
        synchronized (DouwanSDKManager.class) {
            info = nextLogins.poll();
            if (info == null) {
                info = new LoginCallbackInfo(STATUS_CANCELLED, 0, "", "", "");
            } else if (info.statusCode == STATUS_OK) {
                signedIn = info;
            }
        }
        handler.obtainMessage(what, info).sendToTarget();
    }
}
