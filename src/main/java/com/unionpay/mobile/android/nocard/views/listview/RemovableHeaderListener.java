/*
 * Click handler on RemovableOptionList's header; each tap goes through onHeaderClicked to toggle,
 * which also rewrites the header text.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.view.View;

/**
 * A tap on RemovableOptionList's header opens or closes its list.
 */
final class RemovableHeaderListener implements View.OnClickListener
{
    final RemovableOptionList removableList;

    RemovableHeaderListener(RemovableOptionList removableList)
    {
        this.removableList = removableList;
    }

    public final void onClick(View view)
    {
        removableList.onHeaderClicked();
    }
}
