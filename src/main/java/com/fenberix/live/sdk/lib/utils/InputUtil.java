/*
 * Hides the soft keyboard through the system InputMethodManager, using the window token of the
 * given view.
 */
package com.fenberix.live.sdk.lib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helper.
 */
public class InputUtil {

	/**
	 * 隐藏软键盘: hides the keyboard opened for view's window.
	 */
	public static void hideSoftInput(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no input service nothing is hidden.
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
