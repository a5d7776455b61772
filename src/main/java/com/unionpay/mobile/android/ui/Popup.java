/*
 * Wraps one PopupWindow whose content the provider builds once; getWindow exposes the window for
 * further setup.
 */
package com.unionpay.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose body a ViewProvider builds once, at construction. The window is width pixels
 * wide (TextTipPopup passes its text's width) and shows below its anchor.
 */
final class Popup
{
    interface ViewProvider
    {
        View getView();
    }

    private final PopupWindow window;

    Popup(int width, ViewProvider provider)
    {
        View body = provider.getView();
        window = new PopupWindow(body, width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    final PopupWindow getWindow()
    {
        return window;
    }

    final void show(View anchor)
    {
        // Showing a window that is already visible is skipped, so repeated calls leave a single
        // popup in place.
        if (!window.isShowing())
        {
            window.showAsDropDown(anchor);
        }
    }
}
