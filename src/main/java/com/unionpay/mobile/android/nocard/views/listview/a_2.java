package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;

public final class a_2 extends LinearLayout
{
    public interface b
    {
        void a(int i);

        void b(int i);
    }

    final class a_3 extends BaseAdapter
    {
        private a_3()
        {
        }

        // Lets the row click handlers reach the owning list
        final a_2 outer()
        {
            return a_2.this;
        }

        public final int getCount()
        {
            return a_2.this.c != null && a_2.this.c.size() > 0 ? a_2.this.c.size() : 0;
        }

        public final Object getItem(int i)
        {
            return null;
        }

        public final long getItemId(int i)
        {
            return 0;
        }

        public final View getView(int i, View view, ViewGroup viewGroup)
        {
            // 393216 = FOCUS_BLOCK_DESCENDANTS
            if (viewGroup != null)
            {
                viewGroup.setDescendantFocusability(393216);
            }
            d itemView = null;
            if (view == null)
            {
                Drawable drawable = null;
                if (((com.unionpay.mobile.android.model.c)a_2.this.c.get(i)).d() == 0 && a_2.this.h != null)
                {
                    drawable = (Drawable)a_2.this.h.get(0);
                }
                d newView = new d(a_2.this.b, a_2.this.g, drawable, a_2.this.i);
                newView.setDescendantFocusability(393216);
                view = newView;
                itemView = newView;
            }
            else
            {
                itemView = (d)view;
            }
            view.setTag(Integer.valueOf(i));
            itemView.a(((com.unionpay.mobile.android.model.c)a_2.this.c.get(i)).c());
            itemView.a(new c(this));
            itemView.a(i);
            return view;
        }
    }

    private Context b = null;
    private List<com.unionpay.mobile.android.model.c> c = null;
    b f = null;
    private a_3 d_3 = null;
    private Drawable g = null;
    private List<Drawable> h = null;
    private Drawable i = null;
    private static final int a = com.unionpay.mobile.android.global.a_2.y;
    private int e = -1;

    public a_2(Context context, List<com.unionpay.mobile.android.model.c> list, b optionListener)
    {
        super(context);
        this.b = context;
        this.c = list;
        this.f = optionListener;
        setOrientation(1);
    }

    public final void a()
    {
        removeAllViews();
        int count = this.d_3.getCount();
        int i = this.e == -1 ? a : this.e;
        LayoutParams layoutParams = new LayoutParams(-1, i);
        for (int i2 = 0; i2 < count; i2++)
        {
            View view = this.d_3.getView(i2, null, null);
            view.setOnClickListener(new com.unionpay.mobile.android.nocard.views.listview.b(this));
            addView(view, layoutParams);
            Drawable normal;
            Drawable pressed;
            if (count == 1)
            {
                normal = com.unionpay.mobile.android.utils.d.a(true);
                pressed = com.unionpay.mobile.android.utils.d.a(false);
            }
            else if (i2 == 0)
            {
                normal = com.unionpay.mobile.android.utils.d.b(-787971, 3);
                pressed = com.unionpay.mobile.android.utils.d.b(-12607521, 3);
            }
            else if (i2 == count - 1)
            {
                normal = com.unionpay.mobile.android.utils.d.b(-787971, 12);
                pressed = com.unionpay.mobile.android.utils.d.b(-12607521, 12);
            }
            else
            {
                normal = com.unionpay.mobile.android.utils.d.b(-787971, 0);
                pressed = com.unionpay.mobile.android.utils.d.b(-12607521, 0);
            }
            view.setBackgroundDrawable(com.unionpay.mobile.android.utils.d.a(normal, pressed));
        }
    }

    public final void a(List<Drawable> list)
    {
        this.g = null;
        this.h = list;
        this.i = null;
    }

    public final void b()
    {
        if (this.d_3 == null)
        {
            this.d_3 = new a_3();
        }
        a();
    }
}
