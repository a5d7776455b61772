package com.unionpay.mobile.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.mobile.android.global.Dimens;
import com.unionpay.mobile.android.resource.ResourceLoader;

/**
 * Builds the popup body: a close icon held to the right edge and a scrollable text placed to its
 * left.
 */
final class PopupViewProvider
        implements Popup.ViewProvider
{

    @Override
    public final View getView()
    {
        Context ctx = owner.context;
        RelativeLayout relativelayout = new RelativeLayout(ctx);
        relativelayout.setBackgroundColor(0xe1fbe9b8);
        android.view.ViewGroup.LayoutParams layoutparams1 = new android.view.ViewGroup.LayoutParams(-1, -2);
        relativelayout.setLayoutParams(layoutparams1);
        Drawable drawable = ResourceLoader.getInstance(ctx).getDrawable(viewId);
        ImageView imageview = new ImageView(ctx);
        // The icon needs an id so the scroll view can be placed to its left. Its hash code serves
        // as that id.
        imageview.setId(imageview.hashCode());
        if(drawable != null)
        {
            imageview.setBackgroundDrawable(drawable);
        } else
        {
            // Uses a platform icon when the resource loader returns no drawable.
            imageview.setBackgroundResource(android.R.drawable.ic_delete);
        }
        imageview.setOnClickListener(new DismissListener(owner));
        android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(owner.iconSize, owner.iconSize);
        // RelativeLayout rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL, and -1 is
        // TRUE.
        layoutparams2.addRule(11, -1);
        layoutparams2.addRule(15, -1);
        android.widget.RelativeLayout.LayoutParams layoutparams = layoutparams2;
        View view = imageview;
        relativelayout.addView(view, layoutparams);
        TextView textview = owner.createTextView();
        // Kept on the owner so that TextTipPopup.show can set the text later.
        owner.contentView = textview;
        ScrollView scrollview = new ScrollView(ctx);
        scrollview.addView(owner.contentView);
        layoutparams2 = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams2.addRule(9, -1);
        layoutparams2.addRule(15, -1);
        // Rule 9 is ALIGN_PARENT_LEFT and rule 0 is LEFT_OF, so the text fills the space between
        // the left edge and the icon.
        layoutparams2.addRule(0, imageview.getId());
        layoutparams2.leftMargin = Dimens.margin;
        layoutparams = layoutparams2;
        View view1 = scrollview;
        relativelayout.addView(view1, layoutparams);
        return relativelayout;
    }

    final int viewId;
    final TextTipPopup owner;

    PopupViewProvider(TextTipPopup owner)
    {
        super();
        this.owner =owner;
        viewId = 1000;
    }
}
