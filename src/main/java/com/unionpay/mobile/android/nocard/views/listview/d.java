package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.Dimens;

/**
 * One option row: its background, an icon on the left when there is one, the option's text, and a
 * button on the right whose tag is the row's position.
 */
final class d extends LinearLayout
{
    private final TextView a;
    private final ImageView b;

    d(Context context, Drawable background, Drawable icon, Drawable button)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(Dimens.margin, 0, Dimens.margin, 0);
        if (background != null)
        {
            setBackgroundDrawable(background);
        }
        int side = com.unionpay.mobile.android.global.a_2.E;
        if (icon != null)
        {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            addView(iconView, new LayoutParams(side, side));
        }
        a = new TextView(context);
        a.setTextColor(0xff333333);
        a.setTextSize(16F);
        a.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F);
        textParams.leftMargin = Dimens.margin;
        addView(a, textParams);
        b = new ImageView(context);
        b.setImageDrawable(button);
        addView(b, new LayoutParams(side, side));
    }

    final void a(String text)
    {
        a.setText(text);
    }

    final void a(View.OnClickListener listener)
    {
        b.setOnClickListener(listener);
    }

    final void a(int position)
    {
        b.setTag(Integer.valueOf(position));
    }
}
