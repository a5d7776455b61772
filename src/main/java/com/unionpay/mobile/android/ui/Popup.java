package com.unionpay.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose body a ViewProvider builds once, at construction. The body is framed by
 * padding pixels on every side (TextTipPopup passes its text height) and the window spans the
 * screen's width below its anchor.
 */
final class Popup
{
    interface ViewProvider
    {
        View getView();
    }

    private final PopupWindow window;

    Popup(int padding, ViewProvider provider)
    {
        View body = provider.getView();
        body.setPadding(padding, padding, padding, padding);
        window = new PopupWindow(body, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    final PopupWindow getWindow()
    {
        return window;
    }

    final void show(View anchor)
    {
        if (!window.isShowing())
        {
            window.showAsDropDown(anchor);
        }
    }
}
