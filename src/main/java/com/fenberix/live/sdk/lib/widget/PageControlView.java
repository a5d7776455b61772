/*
 * Orientation and gravity are set after the XML attributes are applied, so the dots always form a
 * centered horizontal row whatever the layout file says.
 */
package com.fenberix.live.sdk.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * The row of page indicator dots under a ScrollLayout; the gift dialogs add one ImageView per page
 * and switch their images as the page changes.
 */
public class PageControlView extends LinearLayout {

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}
}
