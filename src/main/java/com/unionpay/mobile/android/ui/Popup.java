package com.unionpay.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose body a ViewProvider builds once, at construction. The body is framed by
 * width pixels on every side and the window spans the screen's width below its anchor.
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
        body.setPadding(width, width, width, width);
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
