/*
 * Click handler holding its TextTipPopup; each tap calls the popup's dismiss.
 */
package com.unionpay.mobile.android.ui;

import android.view.View;

/**
 * A tap on the close icon dismisses the tip popup.
 */
final class DismissListener implements View.OnClickListener
{
    final TextTipPopup owner;

    DismissListener(TextTipPopup owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view)
    {
        owner.dismiss();
    }
}
