package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * A tap on e's header opens or closes its list.
 */
final class f implements View.OnClickListener
{
    final e a;

    f(e outerClass)
    {
        a = outerClass;
    }

    public final void onClick(View view)
    {
        a.a();
    }
}
