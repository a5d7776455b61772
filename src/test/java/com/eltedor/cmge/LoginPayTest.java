/*
 * Drives BullFight's static login and payment entry points the way the native game calls them,
 * then checks what reaches JavaCallCppShadow, the payments DouwanSDKManager records and the
 * DataEye counters. Each test first queues the next SDK answer with setNextLogin or
 * setNextPaymentPaid, then makes the call. Most answers arrive only once idle() runs the main
 * looper, so assertions on callbacks come after it. out() captures stdout so that the text
 * IAPListener prints can be checked.
 */
package com.eltedor.cmge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.telephony.TelephonyManager;

import cn.douwan.sdk.DouwanSDKManager;
import cn.douwan.sdk.PaymentCallbackInfo;

import com.dataeye.DCAccount;
import com.dataeye.DCVirtualCurrency;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Platform login, payment and the MM billing results, called as the native side calls them. */
public class LoginPayTest extends BullFightTestBase {
	/**
	 * Aliases the SDK's own payment list, so it grows with every payment request in a test: index
	 * 0 is the first request and index 1 the second.
	 */
	static final List<PaymentCallbackInfo> PAID = DouwanSDKManager.payments;

	interface Call {
		void run() throws Exception;
	}

	/**
	 * Swaps System.out for a buffer during the call and restores it in finally, so a call that
	 * throws cannot leave later output captured.
	 */
	static String out(Call r) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setOut(new PrintStream(b, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return b.toString();
	}

	/**
	 * Returns the argument array of the newest logon result; it throws on an empty list, so call
	 * it only when a result is expected.
	 */
	static Object[] lastLogon() {
		List<Object[]> l = JavaCallCppShadow.logonResults;
		return l.get(l.size() - 1);
	}

	@Test
	public void showLogOnSignsInSwitchesAnalyticsAndTellsTheGame() {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
		DouwanSDKManager.setNextLogin(0, 77, "alice", "sig", "6,2,10");
		BullFight.showLogOn();
		idle();
		Object[] r = lastLogon();
		assertEquals(1, JavaCallCppShadow.logonResults.size());
		// The amount text "6,2,10" gives a count of 3 at index 6, and at index 8 the three amounts
		// sorted ascending as 2, 6, 10.
		assertArrayEquals(new Object[] { 0, 77, "alice", "861234567890123", "sig", Build.MODEL, 3,
				"com.eltedor.cmge" }, Arrays.copyOf(r, 8));
		assertArrayEquals(new int[] { 2, 6, 10 }, (int[]) r[8]);
		assertArrayEquals(new Object[] { BullFight.path, 110, 110 }, Arrays.copyOfRange(r, 9, 12));
		assertEquals("77", DCAccount.getAccountId());
		BullFight.getUserValidatedUser();
		assertEquals(1, DouwanSDKManager.validatedUserQueries);
	}

	@Test
	public void quickLogonParsesAmountsByTextLength() {
		// Both "" and "null" yield a single 0 with count 0, while "5" and "10" yield their one
		// number with count 1.
		String[] amounts = { "", "5", "10", "null" };
		int[][] parsed = { { 0 }, { 5 }, { 10 }, { 0 } };
		int[] lengths = { 0, 1, 1, 0 };
		for (int i = 0; i < amounts.length; i++) {
			DouwanSDKManager.setNextLogin(0, 5, "bob", "s", amounts[i]);
			BullFight.quickLogon();
			idle();
			assertArrayEquals(amounts[i], parsed[i], (int[]) lastLogon()[8]);
			assertEquals(amounts[i], lengths[i], lastLogon()[6]);
		}
	}

	@Test
	public void failedLoginShowsLoginAgainAndOnlyThenACancelReachesTheGame() {
		BullFight.loginType = 0;
		// A lone -2 result is not forwarded at all.
		DouwanSDKManager.setNextLogin(-2, 0, "", "", "5");
		BullFight.showLogOn();
		idle();
		assertTrue(JavaCallCppShadow.logonResults.isEmpty());
		// Queues a -1 failure followed by -2; per this test, the failure shows login again and the
		// queued -2 answers that second prompt, which leaves loginType at 100 and forwards one
		// cancel with count 0 and no analytics account.
		DouwanSDKManager.setNextLogin(-1, 0, "", "", "5");
		DouwanSDKManager.setNextLogin(-2, 0, "", "", "5");
		BullFight.showLogOn();
		idle();
		assertEquals(100, BullFight.loginType);
		assertEquals(1, JavaCallCppShadow.logonResults.size());
		assertEquals(-2, lastLogon()[0]);
		assertEquals(0, lastLogon()[6]);
		assertNull(DCAccount.getAccountId());
	}

	@Test
	public void userChosePayIsUnpaidByDefaultAndChargesWhenTheTestPaysTheNextOne() {
		// t0 and t1 bracket the call, so the order id (role id 1234 followed by the timestamp's
		// digits from index 9) can be matched against every millisecond in between.
		long t0 = System.currentTimeMillis();
		BullFight.UserChosePay("addr", "nick", 1234, 2, 2, 5, 3, 0);
		long t1 = System.currentTimeMillis();
		assertEquals(1, PAID.size());
		PaymentCallbackInfo p = PAID.get(0);
		assertEquals("001", p.propId);
		// The pay parameter is sharPayMethod's "_005110002" followed by role id 1234, then
		// "100000", then "01".
		assertEquals("_005110002" + "1234" + "100000" + "01", p.payParam);
		assertEquals("1234", p.roleId);
		boolean match = false;
		for (long t = t0; t <= t1; t++) {
			match |= BullFight.allOrderId.equals("1234" + String.valueOf(t).substring(9));
		}
		assertTrue(BullFight.allOrderId, match);
		idle();
		assertEquals(0, JavaCallCppShadow.payDoneCount);
		assertTrue(DCVirtualCurrency.charges.isEmpty());

		// Only the next payment is marked paid, so payDone fires once and DataEye records one
		// charge of 2.0, the value of the second int argument.
		DouwanSDKManager.setNextPaymentPaid();
		BullFight.UserChosePay("addr", "nick", 1234, 2, 2, 5, 3, 1);
		assertEquals("011", PAID.get(1).propId);
		idle();
		assertEquals(1, JavaCallCppShadow.payDoneCount);
		assertEquals("话费支付", DCVirtualCurrency.charges.get(0).paymentType);
		assertEquals(2.0, DCVirtualCurrency.charges.get(0).amount, 0);
	}

	@Test
	public void payItemIdsAndPayParameterFollowTheirRules() {
		// Each case is {last argument, item argument, expected daojuID}: with 0, item 6 maps to 9
		// and an unknown 99 falls back to 1; with 1, item 4 maps to 12 and 8 maps to 1.
		int[][] cases = { { 0, 6, 9 }, { 0, 99, 1 }, { 1, 4, 12 }, { 1, 8, 1 } };
		for (int[] c : cases) {
			BullFight.UserChosePay("a", "n", 1, 2, c[1], 5, 3, c[0]);
			assertEquals(String.format("%03d", c[2]), BullFight.daojuID);
		}
		// The third argument is padded to three digits and followed by "1100" and a tail that
		// depends on the other arguments; the last case, with a fourth argument of 12, has a tail
		// one character shorter.
		assertEquals("_005110002", BullFight.sharPayMethod(2, 0, 5, 3));
		assertEquals("_012110005", BullFight.sharPayMethod(0, 0, 12, 3));
		assertEquals("_000110005", BullFight.sharPayMethod(2, 0, 0, 3));
		assertEquals("_00511002", BullFight.sharPayMethod(2, 0, 5, 12));
	}

	@Test
	public void chinaMobileSimPaysThroughTheUpdateHandler() {
		// The activity is rebuilt after setting SIM operator 46002 because is_10086_service is
		// checked on a fresh setup, so the operator has to be set before building.
		controller.pause().stop().destroy();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator("46002");
		controller = Robolectric.buildActivity(BullFight.class).setup();
		activity = controller.get();
		idle();
		assertTrue(BullFight.is_10086_service);
		DouwanSDKManager.setNextPaymentPaid();
		BullFight.UserChosePay("addr", "nick", 1234, 2, 2, 5, 3, 0);
		// On this path the payment goes through the update handler, so nothing is recorded until
		// the looper runs.
		assertTrue(PAID.isEmpty());
		idle();
		assertEquals("001", PAID.get(0).propId);
		assertEquals(1, JavaCallCppShadow.payDoneCount);
		assertEquals("话费支付", DCVirtualCurrency.charges.get(0).paymentType);
	}

	@Test
	public void bullFigntPayGoesThroughCode6AndChargesAsThirdParty() {
		// bullFigntPay also defers to the looper; the first, unpaid request has an empty propId,
		// and item 15 in the second call gives daojuID "004".
		BullFight.bullFigntPay("addr", "nick", 1234, 2, 2, 5, 3);
		assertTrue(PAID.isEmpty());
		idle();
		assertEquals("", PAID.get(0).propId);
		assertEquals("001", BullFight.daojuID);
		assertEquals("_005110002123410000001", PAID.get(0).payParam);
		assertEquals(0, JavaCallCppShadow.payDoneCount);
		DouwanSDKManager.setNextPaymentPaid();
		BullFight.bullFigntPay("addr", "nick", 1234, 2, 15, 5, 3);
		idle();
		assertEquals("004", BullFight.daojuID);
		assertEquals(1, JavaCallCppShadow.payDoneCount);
		assertEquals("第三方支付", DCVirtualCurrency.charges.get(0).paymentType);
	}

	@Test
	public void mmBillingResultsPayOnlyOn102And104AndReportTheRest() throws Exception {
		IAPListener l = new IAPListener(activity);
		// Only codes 102 and 104 count as paid; 401 prints the failure text with its code and
		// leaves the count unchanged.
		l.onBillingFinish(102, null);
		l.onBillingFinish(104, null);
		assertEquals(2, JavaCallCppShadow.payDoneCount);
		assertTrue(out(() -> l.onBillingFinish(401, null)).contains("订购结果：订购失败，错误码：401"));
		assertEquals(2, JavaCallCppShadow.payDoneCount);
		HashMap<String, String> m = new HashMap<>();
		m.put("LeftDay", "3");
		m.put("OrderId", "O9");
		// The query map supplies LeftDay and OrderId, which onQueryFinish prints on success.
		m.put("Paycode", " ");
		assertTrue(out(() -> l.onQueryFinish(104, m)).contains("订购结果：订购成功,剩余时间 ： 3,OrderID ： O9\n"));
		assertTrue(out(() -> l.onQueryFinish(401, m)).contains("订购结果：订购失败，错误码：401\n"));
	}
}
