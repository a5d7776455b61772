package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class g extends LinearLayout implements com.unionpay.mobile.android.nocard.views.listview.a_2.b
{
    public interface a_2
    {
        void f(int i);
    }

    private d a = null;
    private com.unionpay.mobile.android.nocard.views.listview.a_2 b = null;
    private com.unionpay.mobile.android.model.b c_3 = null;
    private a_2 d_3 = null;

    public g(Context context, com.unionpay.mobile.android.model.b model, a_2 listener)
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
        this.c_3.E = 0;
        a = new d(context, drawable, resources.getDrawable(1032), drawable2);
        a.a(this.c_3.i.get(0).c());
        a.setOnClickListener(new h(this));
        addView(a, new ViewGroup.LayoutParams(-1, com.unionpay.mobile.android.global.a_2.m));
        b = new com.unionpay.mobile.android.nocard.views.listview.a_2(context, this.c_3.i, this);
        ArrayList<Drawable> list = new ArrayList<>();
        list.add(resources.getDrawable(1017, i, i));
        b.a(list);
        b.b();
        b.setVisibility(8);
        addView(b);
    }
    
    @Override
    public final void a(int i)
    {
        c_3.E = i;
        b();
        a.a(this.c_3.i.get(i).c());
        if (this.d_3 != null)
        {
            a_2 removalListener = this.d_3;
        }
    }

    @Override
    public final void b(int i)
    {
        if (d_3 != null)
        {
            d_3.f(i);
        }
    }

    public final void a()
    {
        b();
    }

    final void b()
    {
        if (b != null)
        {
            int i = b.getVisibility() == 8 ? LinearLayout.VISIBLE : LinearLayout.GONE;
            b.setVisibility(i);
            if (i == 8)
            {
                a.a(this.c_3.i.get(this.c_3.E).c());
            }
            else
            {
                a.a("");
            }
        }
    }

    public final void c(int i)
    {
        com.unionpay.mobile.android.model.b model = this.c_3;
        if (model.i != null && i < model.i.size())
        {
            model.i.remove(i);
        }
        if (this.c_3.i == null || this.c_3.i.size() <= 0)
        {
            this.c_3.E = -1;
            return;
        }
        if (i == this.c_3.E)
        {
            this.c_3.E = 0;
        }
        else if (i < this.c_3.E)
        {
            this.c_3.E--;
        }
        this.b.a();
    }
}
