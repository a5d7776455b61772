/*
 * Immutable pair of display text and kind. OptionList's adapter reads the text for each row and
 * checks for kind 0 to decide whether the row gets an icon.
 */
package com.unionpay.mobile.android.model;

/**
 * One option of a list: the text its row shows and its kind (kind 0 rows carry an icon).
 */
public final class Option
{
    private final String text;
    private final int kind;

    public Option(String text, int kind)
    {
        this.text = text;
        this.kind = kind;
    }

    public final String getText()
    {
        return text;
    }

    public final int getKind()
    {
        return kind;
    }
}
