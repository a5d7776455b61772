/*
 * Lays out one horizontal row, vertically centred and padded by Dimens.margin on both sides. The
 * text takes all the width left over by the fixed-size icon and button. setText, setButtonListener
 * and setPosition let the adapter fill the row for any option.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.Dimens;
import com.unionpay.mobile.android.global.RowSizes;

/**
 * One option row: its background, an icon on the left when there is one, the option's text, and a
 * button on the right whose tag is the row's position.
 */
final class OptionRow extends LinearLayout
{
    private final TextView textView;
    private final ImageView buttonView;

    OptionRow(Context context, Drawable background, Drawable icon, Drawable button)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(Dimens.margin, 0, Dimens.margin, 0);
        // With a null background the row keeps the default one, as rows built after
        // OptionList.setIcons do until refresh sets theirs.
        if (background != null)
        {
            setBackgroundDrawable(background);
        }
        int side = RowSizes.iconSide;
        if (icon != null)
        {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            addView(iconView, new LayoutParams(side, side));
        }
        textView = new TextView(context);
        textView.setTextColor(0xff333333);
        textView.setTextSize(16F);
        textView.setSingleLine(true);
        // Zero width with weight 1 makes the text fill the remaining width, and single-line mode
        // keeps long text on one line.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1F);
        textParams.leftMargin = Dimens.margin;
        addView(textView, textParams);
        buttonView = new ImageView(context);
        // The button view is always added, even with a null drawable, so it still takes up its
        // iconSide square.
        buttonView.setImageDrawable(button);
        addView(buttonView, new LayoutParams(side, side));
    }

    final void setText(String text)
    {
        textView.setText(text);
    }

    final void setButtonListener(View.OnClickListener listener)
    {
        buttonView.setOnClickListener(listener);
    }

    final void setPosition(int position)
    {
        buttonView.setTag(position);
    }
}
