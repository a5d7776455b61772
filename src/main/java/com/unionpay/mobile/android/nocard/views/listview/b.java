package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

final class b implements View.OnClickListener
{
    final a_2 a;

    b(a_2 outerClass)
    {
        a = outerClass;
    }

    public final void onClick(View view)
    {
        if (a.f != null)
        {
            a.f.a(((Integer)view.getTag()).intValue());
        }
    }
}
