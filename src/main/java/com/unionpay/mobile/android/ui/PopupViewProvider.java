/*
 * Builds the body of a TextTipPopup: a RelativeLayout with a close icon pinned to the right and a
 * scrollable text view filling the space to its left. The icon size and the text view come from
 * the owner. Each build stores its new text view back into owner.contentView, which
 * TextTipPopup.show writes into. A click on the icon goes to a DismissListener holding the owner.
 */
package com.unionpay.mobile.android.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.mobile.android.global.Dimens;
import com.unionpay.mobile.android.resource.ResourceLoader;

final class PopupViewProvider
        implements Popup.ViewProvider
{

    @Override
    public final View getView()
    {
        Context ctx = owner.context;
        RelativeLayout body = new RelativeLayout(ctx);
        body.setBackgroundColor(0xe1fbe9b8);
        body.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Looks up a drawable by viewId. If the loader returns null, the platform delete icon is
        // used instead.
        Drawable iconDrawable = ResourceLoader.getInstance(ctx).getDrawable(viewId);
        ImageView closeIcon = new ImageView(ctx);
        // The LEFT_OF rule for the text needs an id to point at, and hashCode supplies one without
        // a resource id.
        closeIcon.setId(closeIcon.hashCode());
        if (iconDrawable != null)
        {
            closeIcon.setBackgroundDrawable(iconDrawable);
        } else
        {
            closeIcon.setBackgroundResource(android.R.drawable.ic_delete);
        }
        closeIcon.setOnClickListener(new DismissListener(owner));
        // The icon is square, and its side is twice the measured text height, as set in
        // TextTipPopup.
        RelativeLayout.LayoutParams iconParams =
                new RelativeLayout.LayoutParams(owner.iconSize, owner.iconSize);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        body.addView(closeIcon, iconParams);
        TextView textView = owner.createTextView();
        // This is replaced on every build, so later text goes to the view from the latest build.
        owner.contentView = textView;
        ScrollView scrollView = new ScrollView(ctx);
        scrollView.addView(owner.contentView);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Left-aligned and left of the icon, so the text fills the space between the left edge
        // and the icon.
        textParams.addRule(RelativeLayout.LEFT_OF, closeIcon.getId());
        textParams.leftMargin = Dimens.margin;
        body.addView(scrollView, textParams);
        return body;
    }

    final int viewId;
    final TextTipPopup owner;

    PopupViewProvider(TextTipPopup owner)
    {
        this.owner = owner;
        viewId = 1000;
    }
}
