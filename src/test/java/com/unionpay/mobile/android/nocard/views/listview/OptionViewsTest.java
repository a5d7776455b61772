/*
 * Robolectric tests for three UnionPay views built from Option lists. OptionList has rows with an
 * optional icon, a text and a button. OptionDropDown has a header (child 0) that opens a list
 * (child 1). RemovableOptionList also keeps OptionGroup.selectedIndex in step with picks and
 * removals. text and button find a row's parts counting from its end, so rows with or without an
 * icon read alike; assertBackground checks each row's pressed and normal backgrounds. Listener
 * callbacks are appended to calls in order.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unionpay.mobile.android.model.Option;
import com.unionpay.mobile.android.model.OptionGroup;
import com.unionpay.mobile.android.resource.ResourceLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The UnionPay OptionList, the drop-down OptionDropDown and the removable RemovableOptionList. */
@RunWith(RobolectricTestRunner.class)
public class OptionViewsTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity and an empty
	 * calls list.
	 */
	private final Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> calls = new ArrayList<>();

	/**
	 * Each option is named "card i" by its position and gets the given kind; options(new int[n])
	 * gives n options of kind 0.
	 */
	private static List<Option> options(int... kinds) {
		List<Option> list = new ArrayList<>();
		for (int k : kinds) list.add(new Option("card " + list.size(), k));
		return list;
	}

	private static OptionGroup model(int n) {
		OptionGroup m = new OptionGroup();
		// Two separately built lists of n options each, one per field.
		m.dropDownOptions = options(new int[n]);
		m.removableOptions = options(new int[n]);
		return m;
	}

	private static String text(View row) {
		ViewGroup g = (ViewGroup) row;
		return ((TextView) g.getChildAt(g.getChildCount() - 2)).getText().toString();
	}

	private static View button(View row) {
		ViewGroup g = (ViewGroup) row;
		return g.getChildAt(g.getChildCount() - 1);
	}

	/**
	 * State 0 must be pressed, and each state's GradientDrawable must have its expected colour and
	 * radii. Bit c of mask rounds corner c by 10 on both axes, in GradientDrawable's order
	 * top-left, top-right, bottom-right, bottom-left. So mask 3 rounds the top corners, 12 the
	 * bottom ones and 15 all four.
	 */
	private static void assertBackground(View row, int mask) {
		StateListDrawable s = (StateListDrawable) row.getBackground();
		assertEquals(android.R.attr.state_pressed, s.getStateSet(0)[0]);
		int[] colours = {-12607521, -787971};
		for (int k = 0; k < 2; k++) {
			GradientDrawable d = (GradientDrawable) s.getStateDrawable(k);
			assertEquals(colours[k], d.getColor().getDefaultColor());
			float[] radii = new float[8];
			for (int corner = 0; corner < 4; corner++)
				if ((mask & 1 << corner) != 0) radii[2 * corner] = radii[2 * corner + 1] = 10F;
			assertArrayEquals(radii, d.getCornerRadii(), 0F);
		}
	}

	private OptionList.RowListener recorder() {
		return new OptionList.RowListener() {
			public void onRowPicked(int i) { calls.add("picked" + i); }
			public void onRowButtonTapped(int i) { calls.add("button" + i); }
		};
	}

	@Test
	public void listBuildsRowsWithIconsAndPlaceBackgroundsAndReportsTaps() {
		// Kinds are 0, 1, 1, 0. The test expects the kind-0 rows, 0 and 3, to have three children
		// with the icon first, and the kind-1 rows to have only text and button.
		OptionList list = new OptionList(ctx, options(0, 1, 1, 0), recorder());
		Drawable icon = ResourceLoader.getInstance(ctx).getDrawable(1017, 30, 30);
		list.setIcons(Arrays.asList(icon));
		list.build();
		assertEquals(4, list.getChildCount());
		// The top row is rounded on top, middle rows are square and the bottom row is rounded at
		// the bottom; every row is 60 high.
		int[] masks = {3, 0, 0, 12};
		for (int p = 0; p < 4; p++) {
			ViewGroup row = (ViewGroup) list.getChildAt(p);
			assertEquals("card " + p, text(row));
			assertEquals(p == 0 || p == 3 ? 3 : 2, row.getChildCount());
			assertBackground(row, masks[p]);
			assertEquals(60, row.getLayoutParams().height);
		}
		assertTrue(((ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getDrawable() == icon);
		// A row tap reports picked with its position and a button tap reports button; the button
		// tap adds no pick.
		list.getChildAt(2).performClick();
		button(list.getChildAt(1)).performClick();
		assertEquals(Arrays.asList("picked2", "button1"), calls);

		// A lone row is rounded on all four corners. With no icons set it has only two children,
		// and with a null listener taps add nothing and don't throw.
		OptionList single = new OptionList(ctx, options(0), null);
		single.build();
		assertEquals(2, ((ViewGroup) single.getChildAt(0)).getChildCount());
		assertBackground(single.getChildAt(0), 15);
		single.getChildAt(0).performClick();
		button(single.getChildAt(0)).performClick();
		assertEquals(2, calls.size());
	}

	@Test
	public void dropDownShowsFirstOptionTogglesAndReportsThePick() {
		List<View> toggled = new ArrayList<>();
		OptionDropDown drop = new OptionDropDown(ctx, model(3), new OptionDropDown.Listener() {
			public void onOptionPicked(int i) { calls.add("picked" + i); }
			public void onListToggled(View v) { toggled.add(v); }
		});
		// Before any tap the header shows the first option and the list is hidden.
		View header = drop.getChildAt(0);
		View list = drop.getChildAt(1);
		assertEquals("card 0", text(header));
		assertEquals(View.GONE, list.getVisibility());
		header.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		// While the list is open the header text is blank, and each list row has two children.
		assertEquals("", text(header));
		assertEquals(2, ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildCount());
		((ViewGroup) list).getChildAt(2).performClick();
		assertEquals(Arrays.asList("picked2"), calls);
		header.performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(Arrays.asList(list, list), toggled);
		// showOption puts that option's text in the header.
		drop.showOption(1);
		assertEquals("card 1", text(header));
	}

	@Test
	public void removableListPicksSelectsAndReportsTheButton() {
		OptionGroup m = model(3);
		RemovableOptionList view = new RemovableOptionList(ctx, m, i -> calls.add("remove" + i));
		View header = view.getChildAt(0);
		ViewGroup list = (ViewGroup) view.getChildAt(1);
		assertEquals(0, m.selectedIndex);
		assertEquals("card 0", text(header));
		// Removable rows have three children, the last being the button whose taps reach the
		// listener.
		assertEquals(3, ((ViewGroup) list.getChildAt(0)).getChildCount());
		header.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("", text(header));
		// Picking row 2 selects it in the model, closes the list and shows its text in the header.
		list.getChildAt(2).performClick();
		assertEquals(2, m.selectedIndex);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("card 2", text(header));
		// Opening and closing without a pick brings back the selected option's text.
		header.performClick();
		header.performClick();
		assertEquals("card 2", text(header));
		button(list.getChildAt(1)).performClick();
		assertEquals(Arrays.asList("remove1"), calls);
	}

	@Test
	public void removingOptionsKeepsTheSelectionRight() {
		OptionGroup m = model(5);
		RemovableOptionList view = new RemovableOptionList(ctx, m, null);
		ViewGroup list = (ViewGroup) view.getChildAt(1);
		m.selectedIndex = 3;
		// Trace from five options with 3 selected. Removing 4, after it, keeps 3. Removing 0,
		// before it, shifts it to 2, and row 0 now shows card 1. Removing 2, the selected one,
		// resets it to 0. Removing the last two leaves an empty list and -1.
		view.removeOption(4);
		assertEquals(3, m.selectedIndex);
		view.removeOption(0);
		assertEquals(2, m.selectedIndex);
		assertEquals(3, list.getChildCount());
		assertEquals("card 1", text(list.getChildAt(0)));
		view.removeOption(2);
		assertEquals(0, m.selectedIndex);
		view.removeOption(1);
		view.removeOption(0);
		assertEquals(-1, m.selectedIndex);
	}
}
