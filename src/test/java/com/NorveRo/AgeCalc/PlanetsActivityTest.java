/*
 * Checks the planets screen, reached from the age screen after one tick, and the duration wording
 * it uses. Each planet's figures come from the age screen's days count: the test divides that
 * count by the planet's day or year length in Earth days and compares the result with the button
 * text.
 */
package com.NorveRo.AgeCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class PlanetsActivityTest {

	@Test
	public void morePlanetsShowsEachPlanetsDaysAndYearsAndSharesOne() throws Exception {
		AgeActivity age = Screens.openAgeScreen();
		Screens.answerPickers(2000, Calendar.MARCH, 15, 10, 20);
		Screens.tick();
		double days = Screens.number(age, R.id.textView3);
		age.findViewById(R.id.bMorePlanets).performClick();
		PlanetsActivity planets = Screens.follow(age, PlanetsActivity.class);

		Button marsDays = (Button) planets.findViewById(R.id.dayMars);
		Button plutoYears = (Button) planets.findViewById(R.id.yearPluto);
		// Mars days are Earth days / 1.026 and Pluto years are Earth days / 90490.8, so about
		// 9,049 Earth days make 0.1 Pluto years; that small value is why the Pluto tolerance is
		// 0.0001.
		assertEquals(days / 1.026, Float.parseFloat(marsDays.getText().toString()), 0.01);
		float years = Float.parseFloat(plutoYears.getText().toString());
		assertEquals(days / 90490.8, years, 0.0001);

		// Tapping a figure shares a sentence with the same number, then a hashtag line and one
		// more line, all matched by the regex.
		plutoYears.performClick();
		Intent chooser = shadowOf(planets).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		Matcher sentence = Pattern.compile("I am ([\\d.]+) years old on Pluto\\.\n\n#Acmeapps_Pluto\n.+").matcher(shared);
		assertTrue(shared, sentence.matches());
		assertEquals(years, Double.parseDouble(sentence.group(1)), 0.005);
	}

	@Test
	public void formatDurationPicksTheWordFormForEachLanguage() {
		PlanetsActivity planets = new PlanetsActivity();
		// Zero gives an empty string, one day is spelled out, and other values use grouping and
		// two decimals, so 1234.5 reads 1,234.50.
		assertEquals("", planets.formatDuration(0, true));
		assertEquals("one day", planets.formatDuration(1, true));
		assertEquals("1,234.50 years", planets.formatDuration(1234.5f, false));
		Locale english = Locale.getDefault();
		// In Arabic the one and two forms are whole words, while 3.5 uses the same %,1.2f pattern
		// followed by the plural word for days.
		Locale.setDefault(new Locale("ar"));
		try {
			assertEquals("يوما واحدا", planets.formatDuration(1, true));
			assertEquals("عامين", planets.formatDuration(2, false));
			assertEquals(String.format("%,1.2f أيام", 3.5f), planets.formatDuration(3.5f, true));
		} finally {
			Locale.setDefault(english);
		}
	}
}
