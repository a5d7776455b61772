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

import com.unionpay.mobile.android.model.b;
import com.unionpay.mobile.android.model.c;
import com.unionpay.mobile.android.resource.ResourceLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the UnionPay option list a_2, the drop-down e and the removable list g. */
@RunWith(RobolectricTestRunner.class)
public class OptionViewsTest {
	private final Activity ctx = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<String> calls = new ArrayList<>();

	private static List<c> options(int... kinds) {
		List<c> list = new ArrayList<>();
		for (int k : kinds) list.add(new c("card " + list.size(), k));
		return list;
	}

	private static b model(int n) {
		b m = new b();
		m.S = options(new int[n]);
		m.i = options(new int[n]);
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

	private a_2.b recorder() {
		return new a_2.b() {
			public void a(int i) { calls.add("a" + i); }
			public void b(int i) { calls.add("b" + i); }
		};
	}

	@Test
	public void listBuildsRowsWithIconsAndPlaceBackgroundsAndReportsTaps() {
		a_2 list = new a_2(ctx, options(0, 1, 1, 0), recorder());
		Drawable icon = ResourceLoader.getInstance(ctx).getDrawable(1017, 30, 30);
		list.a(Arrays.asList(icon));
		list.b();
		assertEquals(4, list.getChildCount());
		int[] masks = {3, 0, 0, 12};
		for (int p = 0; p < 4; p++) {
			ViewGroup row = (ViewGroup) list.getChildAt(p);
			assertEquals("card " + p, text(row));
			assertEquals(p == 0 || p == 3 ? 3 : 2, row.getChildCount());
			assertBackground(row, masks[p]);
			assertEquals(60, row.getLayoutParams().height);
		}
		assertTrue(((ImageView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getDrawable() == icon);
		list.getChildAt(2).performClick();
		button(list.getChildAt(1)).performClick();
		assertEquals(Arrays.asList("a2", "b1"), calls);

		a_2 single = new a_2(ctx, options(0), null);
		single.b();
		assertEquals(2, ((ViewGroup) single.getChildAt(0)).getChildCount());
		assertBackground(single.getChildAt(0), 15);
		single.getChildAt(0).performClick();
		button(single.getChildAt(0)).performClick();
		assertEquals(2, calls.size());
	}

	@Test
	public void dropDownShowsFirstOptionTogglesAndReportsThePick() {
		List<View> toggled = new ArrayList<>();
		e drop = new e(ctx, model(3), new e.a_2() {
			public void f(int i) { calls.add("f" + i); }
			public void a(View v) { toggled.add(v); }
		});
		View header = drop.getChildAt(0);
		View list = drop.getChildAt(1);
		assertEquals("card 0", text(header));
		assertEquals(View.GONE, list.getVisibility());
		header.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("", text(header));
		assertEquals(2, ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildCount());
		((ViewGroup) list).getChildAt(2).performClick();
		assertEquals(Arrays.asList("f2"), calls);
		header.performClick();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(Arrays.asList(list, list), toggled);
		drop.c(1);
		assertEquals("card 1", text(header));
	}

	@Test
	public void removableListPicksSelectsAndReportsTheButton() {
		b m = model(3);
		g view = new g(ctx, m, i -> calls.add("f" + i));
		View header = view.getChildAt(0);
		ViewGroup list = (ViewGroup) view.getChildAt(1);
		assertEquals(0, m.E);
		assertEquals("card 0", text(header));
		assertEquals(3, ((ViewGroup) list.getChildAt(0)).getChildCount());
		header.performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("", text(header));
		list.getChildAt(2).performClick();
		assertEquals(2, m.E);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("card 2", text(header));
		header.performClick();
		header.performClick();
		assertEquals("card 2", text(header));
		button(list.getChildAt(1)).performClick();
		assertEquals(Arrays.asList("f1"), calls);
	}

	@Test
	public void removingOptionsKeepsTheSelectionRight() {
		b m = model(5);
		g view = new g(ctx, m, null);
		ViewGroup list = (ViewGroup) view.getChildAt(1);
		m.E = 3;
		view.c(4);
		assertEquals(3, m.E);
		view.c(0);
		assertEquals(2, m.E);
		assertEquals(3, list.getChildCount());
		assertEquals("card 1", text(list.getChildAt(0)));
		view.c(2);
		assertEquals(0, m.E);
		view.c(1);
		view.c(0);
		assertEquals(-1, m.E);
	}
}
