/*
 * Shows a header row above a hidden OptionList of the group's drop-down options. Tapping the
 * header toggles the list and reports the list view to the Listener. Tapping a row only reports
 * its position; the header text changes only through showOption. The group's dropDownOptions must
 * hold at least one option, since the constructor shows the first.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.global.RowSizes;
import com.unionpay.mobile.android.model.OptionGroup;
import com.unionpay.mobile.android.resource.ResourceLoader;
import com.unionpay.mobile.android.utils.RowBackgrounds;

public final class OptionDropDown extends LinearLayout implements OptionList.RowListener
{
    /**
     * Callbacks to the owner: onOptionPicked receives the tapped row's position, and onListToggled
     * receives the list view after its visibility has changed.
     */
    public interface Listener
    {
        void onOptionPicked(int position);

        void onListToggled(View list);
    }

    private OptionGroup group = null;
    private OptionList list = null;
    private OptionRow header = null;
    private Listener listener = null;

    public OptionDropDown(Context context, OptionGroup group, Listener listener)
    {
        super(context);
        this.group = group;
        this.listener = listener;
        ResourceLoader resources = ResourceLoader.getInstance(context);
        Drawable headerBackground = RowBackgrounds.pressable(RowBackgrounds.standalone(true),
                RowBackgrounds.standalone(false));
        Drawable headerButton = resources.getDrawable(1012);
        setOrientation(VERTICAL);
        header = new OptionRow(context, headerBackground, resources.getDrawable(1032), headerButton);
        // The header's id is its own hash code, and getId below returns it, so the whole drop-down
        // answers with the header's id.
        header.setId(header.hashCode());
        // Must come after the header is created, because showOption writes into it; get(0) throws
        // if dropDownOptions is empty.
        showOption(0);
        header.setOnClickListener(new DropDownHeaderListener(this));
        addView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RowSizes.rowHeight));
        list = new OptionList(context, group.dropDownOptions, this);
        // With null icons no row gets an icon, whatever its kind. setIcons also clears the row
        // background and the button drawables.
        list.setIcons(null);
        list.build();
        // Hidden until the first toggle.
        list.setVisibility(GONE);
        addView(list);
    }

    public final void onRowPicked(int position)
    {
        if (listener != null)
        {
            listener.onOptionPicked(position);
        }
    }

    public final void onRowButtonTapped(int position)
    {
    }

    public final void toggle()
    {
        if (list != null)
        {
            int visibility = list.getVisibility() == GONE ? VISIBLE : GONE;
            Log.e("uppay", "visible = " + visibility);
            list.setVisibility(visibility);
            if (listener != null)
            {
                listener.onListToggled(list);
            }
            // Opening clears the header text. Closing leaves it as it is, so a picked option's
            // text gets back into the header only through showOption.
            if (visibility != GONE)
            {
                header.setText("");
            }
        }
    }

    public final void showOption(int position)
    {
        header.setText(group.dropDownOptions.get(position).getText());
    }

    /**
     * Overrides View.getId, so callers get the header's id rather than this layout's own.
     */
    public final int getId()
    {
        return header.getId();
    }
}
