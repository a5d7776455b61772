package com.unionpay.mobile.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of options: S is the list the drop-down view e shows, i the list the removable view g
 * shows, and E the index of the option g has selected (-1 when none is left).
 */
public final class b
{
    public List<c> S = new ArrayList<c>();
    public List<c> i = new ArrayList<c>();
    public int E = -1;
}
