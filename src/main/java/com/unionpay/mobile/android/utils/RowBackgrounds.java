/*
 * Static builders for row background drawables, which OptionList and the header rows combine into
 * pressed and normal pairs.
 */
package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Row backgrounds: rounded rectangles in one colour whose rounded corners a mask picks (1 top left,
 * 2 top right, 4 bottom right, 8 bottom left), and normal/pressed state lists made of two of them.
 */
public final class RowBackgrounds
{
    private static final float CORNER_RADIUS = 10F;
    public static final int NORMAL_COLOUR = -787971;
    public static final int PRESSED_COLOUR = -12607521;

    /**
     * A background rounded at all four corners, for a row that stands alone: the normal colour when
     * normal is true, else the pressed colour.
     */
    public static Drawable standalone(boolean normal)
    {
        // Mask 15 sets all four corner bits.
        return rounded(normal ? NORMAL_COLOUR : PRESSED_COLOUR, 15);
    }

    /**
     * A rectangle of the colour, rounded at the corners the mask names.
     */
    public static Drawable rounded(int colour, int mask)
    {
        // setCornerRadii takes an x and a y radius per corner, in the order top left, top right,
        // bottom right, bottom left, so corner bit i fills entries 2i and 2i+1. Example: mask 3
        // fills entries 0 to 3, rounding the two top corners.
        float[] radii = new float[8];
        for (int corner = 0; corner < 4; corner++)
        {
            if ((mask & (1 << corner)) != 0)
            {
                radii[corner * 2] = CORNER_RADIUS;
                radii[corner * 2 + 1] = CORNER_RADIUS;
            }
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(colour);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /**
     * Shows pressed while the view is pressed and normal otherwise.
     */
    public static Drawable pressable(Drawable normal, Drawable pressed)
    {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
        // The empty state set matches every state, and StateListDrawable uses the first entry that
        // matches, so this entry must come after the pressed one.
        drawable.addState(new int[0], normal);
        return drawable;
    }
}
