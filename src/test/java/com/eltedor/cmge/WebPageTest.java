/*
 * Opens pages in both WebView layouts and checks their parents, sizes and settings, link handling
 * and removal, plus the browser intent openUrl starts. Mode 0 nests the WebView in a wrapper
 * inside m_webLayout at screenHeight − 80; mode 1 uses m_activeLayout at full screen height with a
 * wide viewport. removeWebView detaches both views and destroys the WebView.
 */
package com.eltedor.cmge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;

/** Web pages in the two layouts, their links, removal, and openUrl's browser intent. */
public class WebPageTest extends BullFightTestBase {

	@Test
	public void openWebViewShowsPagesInTheirLayoutsFollowsLinksAndRemoves() {
		activity.openWebView("http://127.0.0.1/news", 0);
		WebView w = activity.m_webView;
		View top = (View) w.getParent();
		assertSame(activity.m_webLayout, top.getParent());
		assertEquals(activity.screenHeight - 80, activity.m_webLayout.getLayoutParams().height);
		assertEquals("http://127.0.0.1/news", shadowOf(w).getLastLoadedUrl());
		WebViewClient c = shadowOf(w).getWebViewClient();
		// The client consumes every URL: http links load in the same view, while the tel: link
		// leaves the last loaded URL unchanged.
		assertTrue(c.shouldOverrideUrlLoading(w, "http://127.0.0.1/more"));
		assertTrue(c.shouldOverrideUrlLoading(w, "tel:10086"));
		assertEquals("http://127.0.0.1/more", shadowOf(w).getLastLoadedUrl());
		activity.removeWebView();
		assertNull(top.getParent());
		assertNull(w.getParent());
		assertTrue(shadowOf(w).wasDestroyCalled());

		activity.openWebView("http://127.0.0.1/event", 1);
		WebView full = activity.m_webView;
		assertSame(activity.m_activeLayout, ((View) full.getParent()).getParent());
		assertEquals(activity.screenHeight, activity.m_activeLayout.getLayoutParams().height);
		assertTrue(full.getSettings().getUseWideViewPort());
		// Only mode 1 turns on the wide viewport.
		assertFalse(w.getSettings().getUseWideViewPort());
	}

	@Test
	public void openUrlStartsTheFirstBrowserThatExists() {
		activity.openUrl("http://127.0.0.1/shop");
		// While Robolectric does not check that activities exist, the intent naming the stock
		// browser is started as is.
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), i.getComponent());
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals("http://127.0.0.1/shop", i.getDataString());
		// Once started activities must resolve, the stock browser no longer does, so registering
		// UC's activity with a browsable http filter makes openUrl choose it.
		shadowOf(activity.getApplication()).checkActivities(true);
		ComponentName uc = new ComponentName("com.uc.browser", "com.uc.browser.ActivityUpdate");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(uc);
		IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
		f.addCategory(Intent.CATEGORY_BROWSABLE);
		f.addDataScheme("http");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(uc, f);
		activity.openUrl("http://127.0.0.1/shop");
		assertEquals(uc, shadowOf(activity).getNextStartedActivity().getComponent());
	}
}
