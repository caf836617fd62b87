/*
 * Steps through the welcome slides that a first launch starts. Two dots mean two pages; Next moves
 * to the second page, where it reads Start and Skip is hidden, and a second tap finishes the
 * slides.
 */
package com.NorveRo.AgeCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void nextPagesOnThenReadsStartAndFinishes() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		WelcomeActivity welcome = Screens.follow(menu, WelcomeActivity.class);
		Button next = (Button) welcome.findViewById(R.id.btn_next);
		// There is one dot per page, so the pager has two pages and the second Next tap lands on
		// the last one.
		assertEquals(2, ((LinearLayout) welcome.findViewById(R.id.layoutDots)).getChildCount());

		next.performClick();
		assertEquals(1, ((ViewPager) welcome.findViewById(R.id.view_pager)).getCurrentItem());
		assertEquals("Start", next.getText().toString());
		assertEquals(View.GONE, welcome.findViewById(R.id.btn_skip).getVisibility());

		next.performClick();
		assertTrue(welcome.isFinishing());
	}
}
