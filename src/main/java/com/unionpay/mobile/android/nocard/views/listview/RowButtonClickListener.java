/*
 * Sends a row button tap to the owning OptionList's RowListener, with the position read from the
 * button's tag that OptionRow.setPosition stored.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

final class RowButtonClickListener implements View.OnClickListener
{
    final OptionList.OptionAdapter adapter;

    RowButtonClickListener(OptionList.OptionAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final void onClick(View view)
    {
        if (adapter.list().listener != null)
        {
            adapter.list().listener.onRowButtonTapped((Integer) view.getTag());
        }
    }
}
