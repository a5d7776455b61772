package com.unionpay.mobile.android.global;

/**
 * Row sizes in pixels: y is the height of an option row and of e's header, m the height of g's
 * header, E the side of a row's icon and button.
 */
public final class a_2
{
    public static final int y = 60;
    public static final int m = 50;
    public static final int E = 30;
}
