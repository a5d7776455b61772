package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * A tap on g's header opens or closes its list.
 */
final class h implements View.OnClickListener
{
    final g a;

    h(g outerClass)
    {
        a = outerClass;
    }

    public final void onClick(View view)
    {
        a.a();
    }
}
