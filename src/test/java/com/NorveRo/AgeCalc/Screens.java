/*
 * Shared helpers that take tests from the launcher menu to a given screen, answer the age screen's
 * pickers, and let its timer deliver one update to the paused main looper. follow and
 * openAgeScreen consume started intents in order. tick relies on the timer thread posting to the
 * main looper while the test thread sleeps.
 */
package com.NorveRo.AgeCalc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.NumberFormat;
import java.text.ParseException;

/** Reaches the app's screens the way a user does, starting from the launcher. */
class Screens {

	/** Starts the screen that the given activity started last, as the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails the test if the screen started last is not the expected one; passing the same
		// intent on keeps its extras.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Launches the menu (the first launch also starts the welcome slides) and taps Open. */
	static AgeActivity openAgeScreen() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Discards the welcome intent that a first launch requests, so follow sees the Open tap's
		// intent.
		shadowOf(menu).getNextStartedActivity();
		menu.findViewById(R.id.bOpen).performClick();
		AgeActivity age = follow(menu, AgeActivity.class);
		// Runs the tasks the age screen posted while starting.
		idle();
		return age;
	}

	/** Answers the age screen's date and time pickers (month 0-based, hour 0 to 23). */
	static void answerPickers(int year, int month, int day, int hour, int minute) {
		// The time picker is looked up only after the date is confirmed.
		DatePickerDialog date = latest(DatePickerDialog.class);
		date.updateDate(year, month, day);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		TimePickerDialog time = latest(TimePickerDialog.class);
		time.updateTime(hour, minute);
		time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static <T extends Dialog> T latest(Class<T> type) {
		// Returns the most recently shown dialog of the type, or null if none was shown; later
		// matches overwrite earlier ones.
		T found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (type.isInstance(dialog))
				found = type.cast(dialog);
		return found;
	}

	/** Waits, two seconds at most, for the age timer's thread to post a tick, then runs it. */
	static void tick() throws InterruptedException {
		idle();
		// At most 100 sleeps of 20 ms, two seconds in all, while the looper has nothing queued;
		// the loop stops early once a tick is posted.
		for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(20);
		idle();
	}

	/** Reads a number that a screen shows, in the default locale's format. */
	static double number(Activity screen, int id) throws ParseException {
		// Uses the default locale's NumberFormat, so grouping separators in the shown text parse
		// correctly.
		return NumberFormat.getInstance().parse(((TextView) screen.findViewById(id)).getText().toString())
				.doubleValue();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
