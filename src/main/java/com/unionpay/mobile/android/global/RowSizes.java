/*
 * Constants only; OptionRow, OptionDropDown, OptionList and RemovableOptionList read them directly
 * as layout sizes.
 */
package com.unionpay.mobile.android.global;

/**
 * Row sizes in pixels: rowHeight is the height of an option row and of OptionDropDown's header,
 * removableHeaderHeight the height of RemovableOptionList's header, iconSide the side of a row's
 * icon and button.
 */
public final class RowSizes
{
    public static final int rowHeight = 60;
    public static final int removableHeaderHeight = 50;
    public static final int iconSide = 30;
}
