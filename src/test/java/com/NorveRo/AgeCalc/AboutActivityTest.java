/*
 * Drives the about screen from the launcher menu: the test taps Info, starts the screen that tap
 * requests, then checks the version line, the contact email sent through a chooser, and that
 * tapping the background finishes the screen.
 */
package com.NorveRo.AgeCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsVersionWritesContactEmailAndClosesOnBackgroundTap() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A first launch also requests the welcome slides, so this intent is discarded before the
		// Info tap; otherwise follow would take it for the about screen.
		shadowOf(menu).getNextStartedActivity();
		menu.findViewById(R.id.bInfo).performClick();
		AboutActivity about = Screens.follow(menu, AboutActivity.class);
		assertEquals("Age Calculator version 1.0 (1)",
				((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

		about.findViewById(R.id.bContactUs).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("Age Calculator 1.0 (1)", email.getStringExtra(Intent.EXTRA_SUBJECT));

		about.findViewById(R.id.backgroundAbout).performClick();
		assertTrue(about.isFinishing());
	}
}
