/*
 * Exercises the age screen end to end under Robolectric. Each test reaches it through Screens,
 * answers its date and time pickers, and lets one timer tick reach the main looper. It then reads
 * the shown figures back and compares them with values worked out from the same birth moment.
 * Further tests cover the share button, the navigation drawer, the rate dialog on back, the Arabic
 * wording and the ad banner.
 */
package com.NorveRo.AgeCalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AgeActivityTest {

	/**
	 * Returns the visible text of a TextView on the age screen, for exact string checks.
	 */
	private static String text(AgeActivity age, int id) {
		return ((TextView) age.findViewById(id)).getText().toString();
	}

	@Test
	public void pickersSetTheBirthMoment() throws Exception {
		AgeActivity age = Screens.openAgeScreen();
		// openAgeScreen leaves the pickers showing, so they can be answered at once; the month is
		// 0-based, so MARCH shows as 3.
		Screens.answerPickers(2000, Calendar.MARCH, 15, 22, 5);
		Screens.tick();
		// Minutes are shown without zero padding, so 22:05 reads as 22:5.
		assertEquals("Born: 2000/3/15 22:5", text(age, R.id.tvBirth));

		// Tapping bAge and then bTime must show the pickers again, and the second answer replaces
		// the first birth moment.
		age.findViewById(R.id.bAge).performClick();
		age.findViewById(R.id.bTime).performClick();
		Screens.idle();
		Screens.answerPickers(1990, Calendar.JULY, 4, 8, 30);
		Screens.tick();
		assertEquals("Born: 1990/7/4 8:30", text(age, R.id.tvBirth));
	}

	@Test
	public void eachTickShowsTheAgeOfTheBirthMoment() throws Exception {
		AgeActivity age = Screens.openAgeScreen();
		Screens.answerPickers(2000, Calendar.MARCH, 15, 10, 20);
		Calendar birth = Calendar.getInstance();
		birth.set(2000, Calendar.MARCH, 15, 10, 20, 0);
		// Reading the clock on both sides of the tick bounds when the screen took its own now, so
		// the tolerance on seconds grows with that gap.
		long before = System.currentTimeMillis();
		Screens.tick();
		long after = System.currentTimeMillis();

		double seconds = (before - birth.getTimeInMillis()) / 1000.0;
		// Each unit gets a tolerance in its own unit: seconds get 2 plus the tick's duration,
		// minutes 2, hours 0.05 and days 0.01; weeks are derived from the shown days rather than
		// from seconds.
		assertEquals(seconds, Screens.number(age, R.id.textView6), 2 + (after - before) / 1000.0);
		assertEquals(seconds / 60, Screens.number(age, R.id.textView5), 2);
		assertEquals(seconds / 3600, Screens.number(age, R.id.textView4), 0.05);
		double days = Screens.number(age, R.id.textView3);
		assertEquals(seconds / 86400, days, 0.01);
		assertEquals(days / 7, Screens.number(age, R.id.textView7), 0.001);

		// Whole years: the birthday is moved into this year, and if now is still before it, one
		// year is not yet complete. For example, on 1 March 2024 the birthday 15 March 2024 10:20
		// is still ahead, so years is 23.
		Calendar now = Calendar.getInstance();
		Calendar birthday = (Calendar) birth.clone();
		birthday.set(Calendar.YEAR, now.get(Calendar.YEAR));
		int years = now.get(Calendar.YEAR) - 2000 - (now.before(birthday) ? 1 : 0);
		double totalYears = Screens.number(age, R.id.textView1);
		// The total years figure is fractional; its integer part must equal the whole years, and
		// the months figure must be twelve times it.
		assertEquals(years, (int) totalYears);
		assertEquals(totalYears * 12, Screens.number(age, R.id.textView2), 0.01);
		assertTrue(text(age, R.id.ageInt).startsWith("Your age is " + years + " years, "));

		// The lunar figure must be total years times 1.03, and the planet line must name Mercury,
		// whose year the test takes as 87.98 days.
		Matcher lunar = Pattern.compile("Your lunar age is ([\\d.]+) years").matcher(text(age, R.id.lunarAge));
		assertTrue(lunar.matches());
		assertEquals(totalYears * 1.03, Double.parseDouble(lunar.group(1)), 0.01);
		Matcher planet = Pattern.compile("On Mercury you are ([\\d.]+) years old").matcher(text(age, R.id.ageOnPlanet));
		assertTrue(planet.matches());
		assertEquals(days / 87.98, Double.parseDouble(planet.group(1)), 0.01);
	}

	@Test
	public void birthMomentAfterNowShowsInvalidDateAndStopsTicking() throws Exception {
		Screens.openAgeScreen();
		Calendar now = Calendar.getInstance();
		Screens.answerPickers(now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH), 1, 0, 0);
		Screens.tick();
		// A birth moment a year ahead is rejected with a toast, and the toast count is taken right
		// after that first warning.
		assertEquals("Invalid Date", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		// Sleeping past a second gives the timer time to post another tick; an unchanged count
		// after the wait is how the test sees that ticking stopped.
		Thread.sleep(1200);
		Screens.idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void shareButtonSharesAndCopiesTheFigure() throws Exception {
		AgeActivity age = Screens.openAgeScreen();
		Screens.answerPickers(2000, Calendar.MARCH, 15, 10, 20);
		Screens.tick();
		// The days figure read before sharing is the value the shared sentence must carry, within
		// 0.01.
		double days = Screens.number(age, R.id.textView3);
		age.findViewById(R.id.bShareDays).performClick();

		Intent chooser = shadowOf(age).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		String shared = send.getStringExtra(Intent.EXTRA_TEXT);
		Matcher figure = Pattern.compile("I lived ([\\d.]+) days").matcher(shared);
		assertTrue(shared, figure.matches());
		assertEquals(days, Double.parseDouble(figure.group(1)), 0.01);
		// Sharing also puts the same sentence on the clipboard and shows a toast telling the user
		// to paste it.
		ClipboardManager clipboard = (ClipboardManager) age.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shared, clipboard.getText().toString());
		assertEquals("To share to Facebook, make a long press then paste!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Reports whether the drawer is open at the start edge once its slide has had a second of
	 * looper time to run.
	 */
	private static boolean drawerOpen(AgeActivity age) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		DrawerLayout drawer = (DrawerLayout) age.findViewById(R.id.drawer_layout);
		// A draw would call computeScroll, which moves the drawer to its end and posts the settling.
		drawer.computeScroll();
		// Running the settling that computeScroll posted updates the state that isDrawerOpen
		// reads.
		Screens.idle();
		return drawer.isDrawerOpen(GravityCompat.START);
	}

	@Test
	public void drawerOpensFromAboutAndMenuClosesOnBackAndItems() {
		AgeActivity age = Screens.openAgeScreen();
		// No app here handles market: links.
		shadowOf(age.getApplication()).checkActivities(true);
		// bAbout opens the drawer rather than starting the about screen.
		age.findViewById(R.id.bAbout).performClick();
		assertTrue(drawerOpen(age));

		NavigationView nav = (NavigationView) age.findViewById(R.id.nav_view);
		// The settings item starts the about screen and closes the drawer; the more item's market
		// link must then not crash the test.
		nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
		Screens.follow(age, AboutActivity.class);
		assertFalse(drawerOpen(age));
		nav.getMenu().performIdentifierAction(R.id.nav_more, 0);

		// The menu key opens the drawer, and back then only closes it, without the rate dialog, as
		// the unchanged dialog count shows.
		age.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(drawerOpen(age));
		int dialogs = ShadowDialog.getShownDialogs().size();
		age.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(drawerOpen(age));
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void backShowsRateDialogUntilRatedAndShared() {
		AgeActivity age = Screens.openAgeScreen();
		shadowOf(age.getApplication()).checkActivities(true);
		// Back with the drawer closed shows the rate dialog, which also has a neutral button; the
		// positive button stores RATE in the PREFS file and finishes the screen.
		age.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		SharedPreferences prefs = age.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("RATE", false));
		assertTrue(age.isFinishing());

		// commit writes synchronously, so the next screen reads the flag; with both RATE and
		// SHARED set, back finishes it at once and shows no dialog.
		prefs.edit().putBoolean("SHARED", true).commit();
		AgeActivity again = Screens.openAgeScreen();
		int dialogs = ShadowDialog.getShownDialogs().size();
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	@Config(qualifiers = "ar")
	public void arabicSentenceUsesDualAndPluralFormsAndArabicSeparators() throws Exception {
		AgeActivity age = Screens.openAgeScreen();
		// Two years and five months ago, at midnight.
		Calendar birth = Calendar.getInstance();
		// Capping the day at 28 keeps the same day number in the birth month, which add would
		// otherwise clamp, for example 31 July less 29 months lands in February.
		birth.set(Calendar.DAY_OF_MONTH, Math.min(birth.get(Calendar.DAY_OF_MONTH), 28));
		birth.add(Calendar.MONTH, -29);
		Screens.answerPickers(birth.get(Calendar.YEAR), birth.get(Calendar.MONTH), birth.get(Calendar.DAY_OF_MONTH), 0, 0);
		Screens.tick();
		String sentence = text(age, R.id.ageInt);
		// The expected text has the dual form for two years, the Arabic comma U+060C, and five
		// formatted by DecimalFormat in the current locale before the plural form for months; the
		// conjunction is checked separately.
		assertTrue(sentence, sentence.contains("سنتان\u060C " + new DecimalFormat("#.####").format(5) + " أشهر"));
		assertTrue(sentence, sentence.contains(" و "));
	}

	@Test
	public void bannerShowsOnceTheAdLoads() {
		// The screen adds exactly one AdView, hidden until its listener reports a load; calling
		// onAdLoaded by hand stands in for the ad network's reply.
		AgeActivity age = Screens.openAgeScreen();
		LinearLayout adLayout = (LinearLayout) age.findViewById(R.id.ad_layout);
		assertEquals(1, adLayout.getChildCount());
		AdView banner = (AdView) adLayout.getChildAt(0);
		assertEquals(View.GONE, banner.getVisibility());
		banner.getAdListener().onAdLoaded();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}
}
