package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

final class c implements View.OnClickListener
{
    final a_2.a_3 a;

    c(a_2.a_3 optionAdapter)
    {
        a = optionAdapter;
    }

    public final void onClick(View view)
    {
        if (a.outer().f != null)
        {
            a.outer().f.b(((Integer)view.getTag()).intValue());
        }
    }
}
