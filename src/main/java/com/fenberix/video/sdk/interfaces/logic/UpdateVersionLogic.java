/*
 * init and setAppId may come in either order, and whichever comes second posts the readiness
 * event. Each further call while both are set posts it again, but any queued post is removed
 * first. Several calls within one main-loop turn therefore yield a single UpdateSuccessEvent.
 */
package com.fenberix.video.sdk.interfaces.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.snowdream.android.util.Log;
import com.fenberix.video.sdk.interfaces.logic.event.UpdateSuccessEvent;

import de.greenrobot.event.EventBus;

/**
 * 圈子SDK版本检查(单例): once both init and setAppId are done, UpdateSuccessEvent is posted from the
 * main looper after the current call returns (the bundled SDK is the current one: there is no update
 * server). release cancels an event not yet posted and forgets both steps.
 */
public class UpdateVersionLogic {
	private static final String TAG = UpdateVersionLogic.class.getSimpleName();

	private static UpdateVersionLogic instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean inited;
	private String appId;

	private final Runnable postUpdateSuccess = new Runnable() {
		@Override
		public void run() {
			// appId is read when the runnable runs, so the latest value set is the one logged.
			Log.i(TAG, "本地圈子SDK为当前版本, appId=" + appId);
			EventBus.getDefault().post(new UpdateSuccessEvent());
		}
	};

	private UpdateVersionLogic() {
	}

	public static synchronized UpdateVersionLogic getInstance() {
		if (instance == null) {
			instance = new UpdateVersionLogic();
		}
		return instance;
	}

	public void init(Context context, boolean isTest) {
		inited = true;
		postWhenReady();
	}

	public void setAppId(String appId) {
		this.appId = appId;
		postWhenReady();
	}

	private void postWhenReady() {
		if (inited && appId != null) {
			// For example, init followed by two setAppId calls before the looper runs leaves one
			// queued post, not two.
			mainHandler.removeCallbacks(postUpdateSuccess);
			mainHandler.post(postUpdateSuccess);
		}
	}

	public void release() {
		mainHandler.removeCallbacks(postUpdateSuccess);
		inited = false;
		appId = null;
	}
}
