package com.unionpay.mobile.android.model;

/**
 * One option of a list: the text its row shows and its kind (kind 0 rows carry an icon).
 */
public final class c
{
    private final String a;
    private final int b;

    public c(String text, int kind)
    {
        a = text;
        b = kind;
    }

    public final String c()
    {
        return a;
    }

    public final int d()
    {
        return b;
    }
}
