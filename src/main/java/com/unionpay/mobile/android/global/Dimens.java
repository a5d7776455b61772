/*
 * One spacing constant, used for row padding and for the gap before a row's text.
 */
package com.unionpay.mobile.android.global;

/**
 * Spacing in pixels shared by the option rows and the tip popup.
 */
public final class Dimens
{
    public static final int margin = 10;
}
