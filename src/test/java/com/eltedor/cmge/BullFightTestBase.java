/*
 * Shared Robolectric setup and teardown for the game activity tests.
 */
package com.eltedor.cmge;

import cn.douwan.sdk.DouwanSDKManager;

import com.dataeye.DCAccount;
import com.dataeye.DCVirtualCurrency;
import com.fenberix.live.sdk.FenberixLiveSdk;
import com.fenberix.video.sdk.interfaces.logic.VideoTroopsSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts BullFight as Android does, with the stand-ins reset, and destroys it after each test so the
 * SDK singletons start fresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BullFightTestBase {
	protected ActivityController<BullFight> controller;
	protected BullFight activity;

	@Before
	public void startBullFight() {
		// This shadow and SDK state is static, so it is reset before each start to keep the tests
		// independent.
		JavaCallCppShadow.reset();
		DouwanSDKManager.reset();
		DCAccount.logout();
		DCVirtualCurrency.charges.clear();
		// setup drives the activity through create, start and resume, and idle then runs whatever
		// those steps posted to the main looper.
		controller = Robolectric.buildActivity(BullFight.class).setup();
		activity = controller.get();
		idle();
	}

	@After
	public void destroyBullFight() {
		// An activity a test has already destroyed is not destroyed a second time.
		if (!activity.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		idle();
	}

	protected static void idle() {
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Both helpers read the SDKs' current instances, which are null once the game has been
	 * destroyed.
	 */
	protected static FenberixLiveSdk live() {
		return FenberixLiveSdk.current();
	}

	protected static VideoTroopsSdk voice() {
		return VideoTroopsSdk.current();
	}
}
