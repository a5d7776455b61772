/*
 * Stacks one OptionRow per option in a vertical LinearLayout, built through its own adapter rather
 * than a ListView. Callers set icons and then call build, which creates the adapter and runs
 * refresh; calling refresh before build throws because the adapter is still null. Row taps reach
 * the RowListener through RowClickListener, and button taps through RowButtonClickListener. Each
 * listener reads the position from a view tag.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.global.RowSizes;
import com.unionpay.mobile.android.model.Option;
import com.unionpay.mobile.android.utils.RowBackgrounds;

import java.util.List;

public final class OptionList extends LinearLayout
{
    public interface RowListener
    {
        void onRowPicked(int position);

        void onRowButtonTapped(int position);
    }

    /**
     * Only getCount and getView are used here. getItem and getItemId return null and 0, because
     * positions travel in view tags instead.
     */
    final class OptionAdapter extends BaseAdapter
    {
        private OptionAdapter()
        {
        }

        // Lets the row click handlers reach the owning list
        final OptionList list()
        {
            return OptionList.this;
        }

        public final int getCount()
        {
            // A null list counts as empty.
            return options != null && options.size() > 0 ? options.size() : 0;
        }

        public final Object getItem(int position)
        {
            return null;
        }

        public final long getItemId(int position)
        {
            return 0;
        }

        public final View getView(int position, View view, ViewGroup parent)
        {
            if (parent != null)
            {
                // Skipped when refresh calls this, since refresh passes a null parent.
                parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
            OptionRow row = null;
            if (view == null)
            {
                Drawable icon = null;
                // Only kind 0 rows get an icon, and it is always the first entry in icons; after
                // setIcons(null) no row gets one.
                if (options.get(position).getKind() == 0 && icons != null)
                {
                    icon = icons.get(0);
                }
                OptionRow newRow = new OptionRow(context, rowBackground, icon, button);
                newRow.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                view = newRow;
                row = newRow;
            }
            else
            {
                row = (OptionRow)view;
            }
            // The row's tag holds the position for RowClickListener, and setPosition puts the same
            // value on the button for RowButtonClickListener.
            view.setTag(position);
            row.setText(options.get(position).getText());
            row.setButtonListener(new RowButtonClickListener(this));
            row.setPosition(position);
            return view;
        }
    }

    private Context context = null;
    private List<Option> options = null;
    RowListener listener = null;
    private OptionAdapter adapter = null;
    private Drawable rowBackground = null;
    private List<Drawable> icons = null;
    private Drawable button = null;
    private static final int DEFAULT_ROW_HEIGHT = RowSizes.rowHeight;
    /**
     * The value -1 means DEFAULT_ROW_HEIGHT is used; nothing in this class changes it.
     */
    private int rowHeight = -1;

    public OptionList(Context context, List<Option> options, RowListener listener)
    {
        super(context);
        this.context = context;
        this.options = options;
        this.listener = listener;
        setOrientation(VERTICAL);
    }

    public final void refresh()
    {
        // Clears the old rows so refresh can run again after the list changes, as
        // RemovableOptionList.removeOption does.
        removeAllViews();
        int count = adapter.getCount();
        int height = rowHeight == -1 ? DEFAULT_ROW_HEIGHT : rowHeight;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        for (int position = 0; position < count; position++)
        {
            // The null view means every call builds a fresh row.
            View view = adapter.getView(position, null, null);
            view.setOnClickListener(new RowClickListener(this));
            addView(view, layoutParams);
            // Corner masks: 3 rounds the top corners, 12 the bottom ones, 0 none.
            Drawable normal;
            Drawable pressed;
            // Example with three options: row 0 rounds its top corners, row 1 none and row 2 its
            // bottom corners, so the stack reads as one rounded block. A lone row rounds all four
            // corners.
            if (count == 1)
            {
                normal = RowBackgrounds.standalone(true);
                pressed = RowBackgrounds.standalone(false);
            }
            else if (position == 0)
            {
                normal = RowBackgrounds.rounded(RowBackgrounds.NORMAL_COLOUR, 3);
                pressed = RowBackgrounds.rounded(RowBackgrounds.PRESSED_COLOUR, 3);
            }
            else if (position == count - 1)
            {
                normal = RowBackgrounds.rounded(RowBackgrounds.NORMAL_COLOUR, 12);
                pressed = RowBackgrounds.rounded(RowBackgrounds.PRESSED_COLOUR, 12);
            }
            else
            {
                normal = RowBackgrounds.rounded(RowBackgrounds.NORMAL_COLOUR, 0);
                pressed = RowBackgrounds.rounded(RowBackgrounds.PRESSED_COLOUR, 0);
            }
            // This replaces any background the row was built with.
            view.setBackgroundDrawable(RowBackgrounds.pressable(normal, pressed));
        }
    }

    /**
     * Also clears rowBackground and button, so rows built afterwards get no background from the
     * constructor and a button with an empty image.
     */
    public final void setIcons(List<Drawable> icons)
    {
        this.rowBackground = null;
        this.icons = icons;
        this.button = null;
    }

    public final void build()
    {
        // The adapter is created only once; later calls to build just refresh.
        if (adapter == null)
        {
            adapter = new OptionAdapter();
        }
        refresh();
    }
}
