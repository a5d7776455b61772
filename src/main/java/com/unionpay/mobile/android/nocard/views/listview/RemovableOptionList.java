/*
 * Shows a header with the selected option above a hidden OptionList of the group's removable
 * options. Picking a row stores its index in group.selectedIndex, closes the list and shows the
 * pick in the header. Tapping a row's button only asks the RemoveListener. removeOption edits the
 * shared list, keeps selectedIndex on the same option where it can, and refreshes the rows.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.global.RowSizes;
import com.unionpay.mobile.android.model.OptionGroup;
import com.unionpay.mobile.android.resource.ResourceLoader;
import com.unionpay.mobile.android.utils.RowBackgrounds;

import java.util.ArrayList;

public final class RemovableOptionList extends LinearLayout implements OptionList.RowListener
{
    public interface RemoveListener
    {
        void onRemoveRequested(int position);
    }

    private OptionRow header = null;
    private OptionList list = null;
    private OptionGroup group = null;
    private RemoveListener listener = null;

    public RemovableOptionList(Context context, OptionGroup group, RemoveListener listener)
    {
        super(context);
        this.group = group;
        this.listener = listener;
        ResourceLoader resources = ResourceLoader.getInstance(context);
        Drawable headerBackground = RowBackgrounds.pressable(RowBackgrounds.standalone(true),
                RowBackgrounds.standalone(false));
        int side = RowSizes.iconSide;
        Drawable headerButton = resources.getDrawable(1012);
        setOrientation(VERTICAL);
        // Starts with the first option selected; removableOptions must not be empty, because
        // get(0) below would throw.
        group.selectedIndex = 0;
        header = new OptionRow(context, headerBackground, resources.getDrawable(1032), headerButton);
        header.setText(group.removableOptions.get(0).getText());
        header.setOnClickListener(new RemovableHeaderListener(this));
        addView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                RowSizes.removableHeaderHeight));
        list = new OptionList(context, group.removableOptions, this);
        ArrayList<Drawable> icons = new ArrayList<>();
        // A single icon, iconSide pixels square, which OptionList gives to every kind 0 row.
        icons.add(resources.getDrawable(1017, side, side));
        list.setIcons(icons);
        list.build();
        list.setVisibility(GONE);
        addView(list);
    }

    @Override
    public final void onRowPicked(int position)
    {
        group.selectedIndex = position;
        // Set before toggle, because closing the list writes the selected option's text into the
        // header. When the list was open, the next line writes the same text again.
        toggle();
        header.setText(group.removableOptions.get(position).getText());
    }

    @Override
    public final void onRowButtonTapped(int position)
    {
        if (listener != null)
        {
            listener.onRemoveRequested(position);
        }
    }

    public final void onHeaderClicked()
    {
        toggle();
    }

    final void toggle()
    {
        if (list != null)
        {
            // Opening clears the header, and closing shows the option at selectedIndex.
            int visibility = list.getVisibility() == GONE ? VISIBLE : GONE;
            list.setVisibility(visibility);
            if (visibility == GONE)
            {
                header.setText(group.removableOptions.get(group.selectedIndex).getText());
            }
            else
            {
                header.setText("");
            }
        }
    }

    public final void removeOption(int position)
    {
        // An index past the end removes nothing, but the selection adjustment below still runs.
        if (group.removableOptions != null && position < group.removableOptions.size())
        {
            group.removableOptions.remove(position);
        }
        // An empty list leaves selectedIndex at -1 and returns before refresh.
        if (group.removableOptions == null || group.removableOptions.size() <= 0)
        {
            group.selectedIndex = -1;
            return;
        }
        // Example: options A, B and C with C selected at index 2. Removing index 0 leaves B and C
        // and moves the index to 1, still C. Removing the selected index resets the selection to
        // 0. Removing an index above the selection leaves it unchanged.
        if (position == group.selectedIndex)
        {
            group.selectedIndex = 0;
        }
        else if (position < group.selectedIndex)
        {
            group.selectedIndex--;
        }
        list.refresh();
    }
}
