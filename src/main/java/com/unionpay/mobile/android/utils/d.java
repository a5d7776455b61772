package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Row backgrounds: rounded rectangles in one colour whose rounded corners a mask picks (1 top left,
 * 2 top right, 4 bottom right, 8 bottom left), and normal/pressed state lists made of two of them.
 */
public final class d
{
    private static final float a = 10F;
    private static final int b = -787971;
    private static final int c = -12607521;

    /**
     * A background rounded at all four corners, for a row that stands alone: the normal colour when
     * normal is true, else the pressed colour.
     */
    public static Drawable a(boolean normal)
    {
        return b(normal ? b : c, 15);
    }

    /**
     * A rectangle of the colour, rounded at the corners the mask names.
     */
    public static Drawable b(int colour, int mask)
    {
        float[] radii = new float[8];
        for (int corner = 0; corner < 4; corner++)
        {
            if ((mask & (1 << corner)) != 0)
            {
                radii[corner * 2] = a;
                radii[corner * 2 + 1] = a;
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
    public static Drawable a(Drawable normal, Drawable pressed)
    {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }
}
