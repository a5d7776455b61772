package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public final class e extends LinearLayout implements com.unionpay.mobile.android.nocard.views.listview.a_2.b
{
    public interface a_2
    {
        void f(int i);

        void a(View view);
    }

    private com.unionpay.mobile.android.model.b c_3 = null;
    private com.unionpay.mobile.android.nocard.views.listview.a_2 b = null;
    private d a = null;
    private a_2 d_3 = null;

    public e(Context context, com.unionpay.mobile.android.model.b model, a_2 listener)
    {
        super(context);
        this.c_3 = model;
        this.d_3 = listener;
        com.unionpay.mobile.android.resource.ResourceLoader resources = com.unionpay.mobile.android.resource.ResourceLoader.getInstance(context);
        Drawable drawable = com.unionpay.mobile.android.utils.d.a(com.unionpay.mobile.android.utils.d.a(true),
                com.unionpay.mobile.android.utils.d.a(false));
        int i = com.unionpay.mobile.android.global.a_2.E;
        resources.getDrawable(1017, i, i);
        Drawable drawable2 = resources.getDrawable(1012);
        setOrientation(1);
        a = new d(context, drawable, resources.getDrawable(1032), drawable2);
        a.setId(a.hashCode());
        c(0);
        a.setOnClickListener(new f(this));
        addView(a, new ViewGroup.LayoutParams(-1, com.unionpay.mobile.android.global.a_2.y));
        b = new com.unionpay.mobile.android.nocard.views.listview.a_2(context, this.c_3.S, this);
        b.a(null);
        b.b();
        b.setVisibility(8);
        addView(b);
    }

    public final void a(int i)
    {
        if (d_3 != null)
        {
            d_3.f(i);
        }
    }

    public final void b(int i)
    {
    }

    public final void a()
    {
        if (b != null)
        {
            int i = b.getVisibility() == 8 ? LinearLayout.VISIBLE : LinearLayout.GONE;
            Log.e("uppay", new StringBuilder("visible = ").append(i).toString());
            b.setVisibility(i);
            if (d_3 != null)
            {
                d_3.a(this.b);
            }
            if (i != 8)
            {
                a.a("");
            }
        }
    }

    public final void c(int i)
    {
        a.a(this.c_3.S.get(i).c());
    }

    public final int getId()
    {
        return a.getId();
    }
}
