/*
 * Mutable state shared between a group's views. OptionList keeps a reference to the same list
 * objects, so removals made through RemovableOptionList.removeOption show up on its next refresh.
 */
package com.unionpay.mobile.android.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of options: dropDownOptions is the list the drop-down view OptionDropDown shows,
 * removableOptions the list the removable view RemovableOptionList shows, and selectedIndex the
 * index of the option RemovableOptionList has selected (-1 when none is left).
 */
public final class OptionGroup
{
    public List<Option> dropDownOptions = new ArrayList<Option>();
    public List<Option> removableOptions = new ArrayList<Option>();
    public int selectedIndex = -1;
}
