/*
 * Sends a row tap to the list's RowListener, using the position that getView stored in the row's
 * tag.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

final class RowClickListener implements View.OnClickListener
{
    final OptionList list;

    RowClickListener(OptionList list)
    {
        this.list = list;
    }

    public final void onClick(View view)
    {
        if (list.listener != null)
        {
            list.listener.onRowPicked((Integer) view.getTag());
        }
    }
}
