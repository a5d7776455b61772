/*
 * Tests the game activity's lifecycle against both the live and the voice SDKs, starting from the
 * activity that BullFightTestBase has set up.
 */
package com.eltedor.cmge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.SurfaceView;

import com.fenberix.live.sdk.FenberixLiveSdk;
import com.fenberix.live.sdk.interfaces.logic.DynamicSdkProxy;
import com.fenberix.live.sdk.interfaces.logic.SdkInitializer;
import com.fenberix.video.sdk.interfaces.logic.VideoTroopsSdk;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** BullFight starts, pauses, resumes and is destroyed as Android drives it. */
public class AppStartTest extends BullFightTestBase {

	@Test
	public void startBuildsOverlayAndBothSdksAndPauseResumeDestroyDriveThem() {

		assertNotNull(Cocos2dxGLSurfaceView.getInstance());
		assertTrue(activity.findViewById(R.id.live_sdk_surface_view) instanceof SurfaceView);
		assertNotNull(activity.findViewById(R.id.live_sdk_edit_message));
		assertNotNull("live SDK ready (37)", activity.fenberixLive);
		assertNotNull(DynamicSdkProxy.getInstance());
		assertNotNull("voice SDK ready (15)", VideoTroopsSdk.current());
		assertEquals(110, BullFight.versionName);
		// The test accepts either of two sim values.
		assertTrue(JavaCallCppShadow.sim == 5 || JavaCallCppShadow.sim == -10);

		FenberixLiveSdk live = live();
		// Pausing releases the wake lock and moves avType from 10 to 6, and resuming restores
		// both. Calling idle after each step lets queued main-thread work run before the checks.
		assertTrue(activity.mWakeLock.isHeld());
		assertEquals(10, live.avType());
		controller.pause();
		idle();
		assertFalse(activity.mWakeLock.isHeld());
		assertEquals(6, live.avType());
		controller.resume();
		idle();
		assertTrue(activity.mWakeLock.isHeld());
		assertEquals(10, live.avType());

		// gameDestroy clears both SDK singletons. The lifecycle is then driven to destroyed, so
		// the teardown in the base class skips it.
		activity.gameDestroy();
		assertNull(FenberixLiveSdk.current());
		assertNull(VideoTroopsSdk.current());
		controller.pause().stop().destroy();
	}

	@Test
	public void withoutSdcardThePluginSignatureIsReadFromItsCopyInTheFilesDir() throws Exception {
		// With external storage reported as removed, the signature must come from the copy in the
		// files directory, and the file's line break is expected to be dropped from the result.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		File plugin = new File(activity.getFilesDir(), "fenberix_dynamic_live_sdk_1.1.0-201407251153.apk");
		Files.write(plugin.toPath(), "ab\ncd".getBytes("UTF-8"));
		assertEquals("abcd", SdkInitializer.getInstance().readApkSignature(activity));
	}
}
