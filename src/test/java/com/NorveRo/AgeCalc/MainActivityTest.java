/*
 * Walks the launcher menu: its three buttons show, a first launch starts the welcome slides, Info
 * starts the about screen, and Open starts the age screen and finishes the menu. A second launch
 * must start nothing, so the first launch must leave a record that later launches read.
 */
package com.NorveRo.AgeCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstLaunchShowsWelcomeThenOpenStartsAgeScreenAndInfoAbout() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.bOpen).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.bInfo).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.bExit).getVisibility());
		// follow consumes intents in order, so the welcome intent must be taken before the Info
		// tap's intent.
		Screens.follow(menu, WelcomeActivity.class);

		menu.findViewById(R.id.bInfo).performClick();
		Screens.follow(menu, AboutActivity.class);
		menu.findViewById(R.id.bOpen).performClick();
		Screens.follow(menu, AgeActivity.class);
		assertTrue(menu.isFinishing());

		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(second).getNextStartedActivity());
	}
}
