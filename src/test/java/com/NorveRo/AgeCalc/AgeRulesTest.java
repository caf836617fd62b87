/*
 * Checks the rules behind the age screen without driving its UI: the field-by-field age difference
 * with borrowing, English and Arabic number wording, list joining per locale, and planet choice by
 * age band. The age display keeps its now and birth moment in static fields. The tests set those
 * fields by reflection and then call computeAge, which leaves its result in the static ageResult.
 */
package com.NorveRo.AgeCalc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/** The rules that the age screen's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AgeRulesTest {

	/**
	 * Builds a local-time Calendar with milliseconds cleared, so differences come out in whole
	 * seconds; the month is 0-based.
	 */
	private static Calendar moment(int year, int month, int day, int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.set(year, month, day, hour, minute, second);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** Sets the age display's now and birth moment, as a tick and the pickers do. */
	private static void moments(Calendar now, Calendar birth) throws Exception {
		// Both fields are static, hence the null target.
		for (String name : new String[] { "now", "birthDate" }) {
			Field field = AgeDisplay.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, name.equals("now") ? now : birth);
		}
	}

	/**
	 * Returns years, months, days, hours, minutes and seconds in that order, matching the expected
	 * arrays below.
	 */
	private static int[] age(Calendar now, Calendar birth) throws Exception {
		moments(now, birth);
		AgeDisplay.computeAge();
		AgeDisplay.AgeBreakdown a = AgeDisplay.ageResult;
		return new int[] { a.years, a.months, a.days, a.hours, a.minutes, a.seconds };
	}

	@Test
	public void computeAgeBorrows() throws Exception {
		// seconds and minutes
		assertArrayEquals(new int[] { 0, 0, 0, 0, 5, 13 },
				age(moment(2020, 4, 10, 10, 5, 3), moment(2020, 4, 10, 9, 59, 50)));
		// hours borrow a day
		assertArrayEquals(new int[] { 0, 0, 0, 2, 0, 0 },
				age(moment(2020, 4, 10, 1, 0, 0), moment(2020, 4, 9, 23, 0, 0)));
		// days borrow the length of the month before now: 31 after December and August, 30 after
		// April; months borrow a year
		assertArrayEquals(new int[] { 0, 0, 16, 0, 0, 0 },
				age(moment(2021, Calendar.JANUARY, 5, 0, 0, 0), moment(2020, Calendar.DECEMBER, 20, 0, 0, 0)));
		// For example, 5 September less 20 August gives -15 days, and adding 31 for August makes
		// 16.
		assertArrayEquals(new int[] { 0, 0, 16, 0, 0, 0 },
				age(moment(2021, Calendar.SEPTEMBER, 5, 0, 0, 0), moment(2021, Calendar.AUGUST, 20, 0, 0, 0)));
		// April has 30 days, so 5 May less 20 April is -15 + 30 = 15.
		assertArrayEquals(new int[] { 0, 0, 15, 0, 0, 0 },
				age(moment(2021, Calendar.MAY, 5, 0, 0, 0), moment(2021, Calendar.APRIL, 20, 0, 0, 0)));
		// April 2021 less November 2016: months 3 - 10 = -7, and borrowing a year gives 5 months
		// and 4 years.
		assertArrayEquals(new int[] { 4, 5, 0, 0, 0, 0 },
				age(moment(2021, Calendar.APRIL, 5, 0, 0, 0), moment(2016, Calendar.NOVEMBER, 5, 0, 0, 0)));
	}

	@Test
	public void formatAgeAndFormatSimpleBuildEnglishPluralsAndDropZero() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// A zero amount yields an empty string, so it drops out of a joined list; a fraction keeps
		// the plural.
		assertEquals("", AgeFormatter.formatAge(0, R.array.days_countable, activity));
		assertEquals("1 day", AgeFormatter.formatAge(1, R.array.days_countable, activity));
		assertEquals("2.5 years", AgeFormatter.formatAge(2.5f, R.array.years_countable, activity));
	}

	@Test
	public void formatWithPluralPicksTheArabicForm() {
		// Singular, dual and plural forms; each call gets its own copy, so no call sees changes
		// another made to the array.
		String[] forms = { "شهر", "شهران", "أشهر" };
		// A fraction puts the singular after the number, 1 and 2 give the bare singular and dual
		// with no number, 7 takes the plural after the number, and 11 takes the month word with an
		// extra final letter while the year word stays unchanged.
		assertEquals("2.5 شهر", AgeFormatter.formatWithPlural(2.5f, forms.clone(), "2.5"));
		assertEquals("شهر", AgeFormatter.formatWithPlural(1, forms.clone(), "1"));
		assertEquals("شهران", AgeFormatter.formatWithPlural(2, forms.clone(), "2"));
		assertEquals("7 أشهر", AgeFormatter.formatWithPlural(7, forms.clone(), "7"));
		assertEquals("11 شهرا", AgeFormatter.formatWithPlural(11, forms.clone(), "11"));
		assertEquals("11 سنة", AgeFormatter.formatWithPlural(11, new String[] { "سنة", "سنتان", "سنوات" }, "11"));
	}

	@Test
	public void joinListDropsEmptiesAndUsesTheLanguagesSeparators() {
		// Empty parts are skipped before joining, so two empties give an empty string and a lone
		// part needs no separator.
		assertEquals("", AgeFormatter.joinList(new ArrayList<String>(Arrays.asList("", ""))));
		assertEquals("a", AgeFormatter.joinList(new ArrayList<String>(Arrays.asList("", "a"))));
		assertEquals("a and b", AgeFormatter.joinList(new ArrayList<String>(Arrays.asList("a", "", "b"))));
		assertEquals("a, b, c and d", AgeFormatter.joinList(new ArrayList<String>(Arrays.asList("a", "b", "c", "d"))));
		// The default locale is global, so the previous one is restored in finally even when the
		// assertion fails.
		Locale english = Locale.getDefault();
		Locale.setDefault(new Locale("ar"));
		try {
			// In Arabic the comma is U+060C, and the last pair is joined with the conjunction
			// wrapped in spaces.
			assertEquals("a\u060C b و c", AgeFormatter.joinList(new ArrayList<String>(Arrays.asList("a", "b", "c"))));
		} finally {
			Locale.setDefault(english);
		}
	}

	@Test
	public void selectPlanetFollowsTheAgeBands() throws Exception {
		// Both moments are set first so the static state is defined; only totalYears changes
		// between calls.
		moments(moment(2020, 0, 1, 0, 0, 0), moment(2020, 0, 1, 0, 0, 0));
		AgeDisplay.AgeBreakdown age = new AgeDisplay.AgeBreakdown(0, 0, 0, 0, 0, 0);
		Planets planets = new Planets();
		// Each age maps to one planet: 0.2 to Jupiter, 20 and 50 to Mercury, 40 to Saturn and 70
		// to Venus; assertSame requires the shared static Planet instances, not copies.
		float[] years = { 0.2f, 20, 40, 50, 70 };
		Planets.Planet[] expected = { Planets.jupiter, Planets.mercury, Planets.saturn, Planets.mercury, Planets.venus };
		for (int i = 0; i < years.length; i++) {
			age.totalYears = years[i];
			assertSame("age " + years[i], expected[i], planets.selectPlanet(age));
		}
		// A new instance starts without anything left by the loop above; at 70 Venus shows the age
		// in days with the prefix "only ", while the pick at 20 is in years.
		Planets fresh = new Planets();
		age.totalYears = 70;
		Planets.Planet venus = fresh.selectPlanet(age);
		assertFalse(venus.inYears);
		assertEquals("only ", venus.prefix);
		assertEquals("days", venus.unit);
		age.totalYears = 20;
		assertTrue(fresh.selectPlanet(age).inYears);
	}
}
