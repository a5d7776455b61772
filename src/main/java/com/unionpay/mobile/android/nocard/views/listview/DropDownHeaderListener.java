/*
 * Click handler set on OptionDropDown's header row; each tap calls toggle, so successive taps
 * alternate between showing and hiding the list.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * A tap on OptionDropDown's header opens or closes its list.
 */
final class DropDownHeaderListener implements View.OnClickListener
{
    final OptionDropDown dropDown;

    DropDownHeaderListener(OptionDropDown dropDown)
    {
        this.dropDown = dropDown;
    }

    public final void onClick(View view)
    {
        dropDown.toggle();
    }
}
