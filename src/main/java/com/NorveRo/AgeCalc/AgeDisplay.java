/*
 * Keeps a birth moment and refreshes an age readout once a second. A Timer posts each tick through
 * a Handler; updateDisplay reloads the current time, computeAge splits the gap into calendar
 * parts, and AgeBreakdown derives totals that are formatted into the bound views. All state is
 * static, so the most recently constructed instance's activity, helper and views serve every call.
 * setBirthDate and setBirthTime change the moment and restart the timer, and share buttons turn
 * the current ageResult into a prefixed message for the helper.
 */
package com.NorveRo.AgeCalc;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.NorveRo.AgeCalc.Planets.Planet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AgeDisplay {

	static Handler handler;
	static Timer timer;
	static TimerTask timerTask;
	private static TextView yearsView, monthsView, daysView, hoursView, minutesView, secondsView;
	private static TextView weeksView;
	private static Button shareYearsButton, shareMonthsButton, shareDaysButton, shareHoursButton, shareMinsButton,
			shareSecondsButton, shareWeeksButton, shareLunarButton, shareIntButton, morePlanetsButton;
	private static TextView ageIntView, lunarAgeView, planetAgeView;
	private static Activity activity;
	private static ActivityHelper helper;
	private static Calendar now;
	private static Calendar birthDate;
	public static AgeBreakdown ageResult;

	/**
	 * Views are bound before the timer starts, and now and birthDate exist before the first tick
	 * reads them. The default birth moment is 1 January 2000 at midnight until a picker sets
	 * another.
	 */
	public AgeDisplay(Activity a) {
		activity = a;
		helper = new ActivityHelper(activity);

		bindTextViews();
		now = Calendar.getInstance();
		birthDate = Calendar.getInstance();
		birthDate.set(2000, Calendar.JANUARY, 1, 0, 0, 0);

		startTimer();
	}

	/**
	 * Groups thousands and keeps up to four fraction digits, so 1234567.891 becomes 1,234,567.891
	 * in default-locale symbols.
	 */
	static String formatNumber(double number) {
		DecimalFormat format = new DecimalFormat("###,###.####");
		return format.format(number);
	}

	private static String formatCount(float count, int stringArrayId) {
		return AgeFormatter.formatAge(count, stringArrayId, activity);
	}

	static void startTimer() {

		// The Handler is tied to the calling thread's looper, so posting through it moves each
		// tick off the Timer thread onto that thread, where views may be touched.
		handler = new Handler();

		// Cancelling the old timer first leaves only one ticking schedule after a restart.
		if (timer != null)
			timer.cancel();
		timer = new Timer();

		timerTask = new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						AgeDisplay.onTick();
					}
				});
			}
		};

		// First tick at once, then every 1000 ms.
		timer.schedule(timerTask, 0, 1000);

	}

	public static void setBirthTime(int hourOfDay, int minute) {
		// Only hour and minute change; the date and the zeroed seconds stay as they were.
		birthDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
		birthDate.set(Calendar.MINUTE, minute);
		restartTimer();
	}

	public static void setBirthDate(int year, int month, int day) {
		birthDate.set(Calendar.YEAR, year);
		birthDate.set(Calendar.MONTH, month);
		birthDate.set(Calendar.DAY_OF_MONTH, day);
		restartTimer();

	}

	static void shareMessage(String msg) {
		String prefix = activity.getResources().getString(R.string.Ilived);
		helper.shareText(prefix + " " + msg);
	}

	/**
	 * Subtracts field by field and borrows upward from seconds to years. Example: now 5 March 2024
	 * 10:00:00 and birth 10 January 2000 12:30:00 give minutes -30 to 30, hours -3 to 21 and days
	 * -6. March is not in the 31-day list, so days become 24, and months 2 minus 1 is 1, giving 24
	 * y 1 m 24 d 21 h 30 m 0 s.
	 */
	static void computeAge() {
		int y1 = now.get(Calendar.YEAR);
		int m1 = now.get(Calendar.MONTH);
		int d1 = now.get(Calendar.DAY_OF_MONTH);
		int h1 = now.get(Calendar.HOUR_OF_DAY);
		int i1 = now.get(Calendar.MINUTE);
		int s1 = now.get(Calendar.SECOND);
		int y2 = birthDate.get(Calendar.YEAR);
		int m2 = birthDate.get(Calendar.MONTH);
		int d2 = birthDate.get(Calendar.DAY_OF_MONTH);
		int h2 = birthDate.get(Calendar.HOUR_OF_DAY);
		int i2 = birthDate.get(Calendar.MINUTE);
		int s2 = birthDate.get(Calendar.SECOND);
		int years = y1 - y2, months = m1 - m2, days = d1 - d2;
		int hours = h1 - h2, minutes = i1 - i2, seconds = s1 - s2;
		if (seconds < 0) {
			seconds = 60 + seconds;
			minutes--;
		}
		if (minutes < 0) {
			minutes = 60 + minutes;
			hours--;
		}
		if (hours < 0) {
			hours = 24 + hours;
			days--;
		}

		// A negative day count borrows 31 days when the current month is one of those listed, and
		// 30 days otherwise.
		if (days < 0) {
			months--;
			if (now.get(Calendar.MONTH) == Calendar.FEBRUARY || now.get(Calendar.MONTH) == Calendar.APRIL
					|| now.get(Calendar.MONTH) == Calendar.JUNE || now.get(Calendar.MONTH) == Calendar.AUGUST
					|| now.get(Calendar.MONTH) == Calendar.SEPTEMBER || now.get(Calendar.MONTH) == Calendar.NOVEMBER
					|| now.get(Calendar.MONTH) == Calendar.JANUARY) {
				days = 31 + days;
			} else {
				days = 30 + days;
			}
		}
		if (months < 0) {
			years--;
			months = 12 + months;
		}
		// The breakdown reads the static now and birthDate, so now must already be refreshed for
		// this tick.
		ageResult = new AgeBreakdown(years, months, days, hours, minutes, seconds);
	}

	static void onTick() {
		updateDisplay();

	}

	static void shareLunar() {
		buildLunarShare();

	}

	private static void updateDisplay() {
		TextView birthView = activity.findViewById(R.id.tvBirth);
		String template = activity.getResources().getString(R.string.dob);

		// Calendar months count from zero, hence the +1 for display.
		String formattedDate = String.format(Locale.getDefault(), "%s %d/%d/%d %d:%d", template, birthDate
				.get(Calendar.YEAR), birthDate.get(Calendar.MONTH) + 1, birthDate.get(Calendar.DAY_OF_MONTH),
				birthDate.get(Calendar.HOUR_OF_DAY), birthDate.get(Calendar.MINUTE));
		birthView.setText(formattedDate);
		now = Calendar.getInstance();

		computeAge();
		// A birth moment not before now shows a toast and stops the timer until setBirthDate or
		// setBirthTime restarts it. The views keep their last values, though ageResult was already
		// replaced above.
		if (now.after(birthDate))
			showAgeValues();
		else {
			helper.showShortToast("Invalid Date");
			timer.cancel();
		}

	}

	private static void showAgeValues() {

		yearsView.setText(formatNumber(ageResult.totalYears));
		monthsView.setText(formatNumber(ageResult.totalMonths));
		weeksView.setText(formatNumber(ageResult.totalWeeks));
		daysView.setText(formatNumber(ageResult.totalDays));
		hoursView.setText(formatNumber(ageResult.totalHours));
		minutesView.setText(formatNumber(ageResult.totalMinutes));
		secondsView.setText(formatNumber(ageResult.totalSeconds));

		// The whole-age line uses the same text that the share button sends.
		ageIntView.setText(String.format(Locale.getDefault(), activity.getString(R.string.yourAgeIs),
				buildAgeText()));

		String lunarTxt = String.format(Locale.getDefault(), activity.getString(R.string.lunar_text),
				ageResult.lunarYears);
		lunarAgeView.setText(lunarTxt);

		showPlanetAge();

	}

	private static void showPlanetAge() {
		Planets planetsHelper = new Planets();
		Planet planet = planetsHelper.selectPlanet(ageResult);

		// The planet decides both the unit word and whether totalDays is converted into planet
		// years or planet days.
		String unit = planet.inYears ? activity.getString(R.string.years) : activity
				.getString(R.string.days);
		// Names come from R.array.planets by planet.index, so that array's order must match those
		// indexes.
		String planetName = activity.getResources().getStringArray(R.array.planets)[planet.index];
		float planetAge = planet.inYears ? planet.toPlanetYears(ageResult.totalDays) : planet
				.toPlanetDays(ageResult.totalDays);
		String msg = String.format(Locale.getDefault(), activity.getString(R.string.randomTxt), planetName,
				planet.prefix, planetAge, unit);
		planetAgeView.setText(msg);

	}

	/**
	 * Every view is looked up in the activity's current layout, so setContentView must have run;
	 * the share buttons are bound last.
	 */
	private static void bindTextViews() {
		yearsView = helper.findViewAndAnimate(R.id.textView1);
		monthsView = helper.findViewAndAnimate(R.id.textView2);
		daysView = helper.findViewAndAnimate(R.id.textView3);
		hoursView = helper.findViewAndAnimate(R.id.textView4);
		minutesView = helper.findViewAndAnimate(R.id.textView5);
		secondsView = helper.findViewAndAnimate(R.id.textView6);
		weeksView = helper.findViewAndAnimate(R.id.textView7);
		ageIntView = helper.findViewAndAnimate(R.id.ageInt);
		planetAgeView = helper.findViewAndAnimate(R.id.ageOnPlanet);
		lunarAgeView = helper.findViewAndAnimate(R.id.lunarAge);
		bindButtons();
	}

	private static void bindButtons() {
		shareYearsButton = helper.findViewAndAnimate(R.id.bShareYears);
		shareMonthsButton = helper.findViewAndAnimate(R.id.bShareMonths);
		shareDaysButton = helper.findViewAndAnimate(R.id.bShareDays);
		shareHoursButton = helper.findViewAndAnimate(R.id.bShareHours);
		shareMinsButton = helper.findViewAndAnimate(R.id.bShareMinutes);
		shareSecondsButton = helper.findViewAndAnimate(R.id.bShareSeconds);
		shareWeeksButton = helper.findViewAndAnimate(R.id.bShareWeeks);
		shareLunarButton = helper.findViewAndAnimate(R.id.bShareLunar);
		morePlanetsButton = helper.findViewAndAnimate(R.id.bMorePlanets);

		shareIntButton = helper.findViewAndAnimate(R.id.bShareInt);

		shareYearsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				shareYears();

			}

		});
		shareMonthsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				shareMonths();

			}

		});

		shareDaysButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				shareDays();

			}

		});

		shareHoursButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				shareHours();

			}

		});

		shareMinsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				shareMins();
			}
		});

		shareSecondsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				shareSeconds();
			}
		});

		shareWeeksButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {

				shareWeeks();
			}

		});
		shareLunarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				shareLunar();
			}
		});

		morePlanetsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openPlanets();
			}
		});
		shareIntButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				shareTotalAge();
			}
		});
	}

	private static void restartTimer() {
		startTimer();

	}

	private static void shareTotalAge() {
		shareMessage(buildAgeText());

	}

	/**
	 * Builds six segments, years down to seconds, each worded by AgeFormatter from the matching
	 * array, then joined by AgeFormatter.joinList.
	 */
	private static String buildAgeText() {
		ArrayList<String> segments = new ArrayList<String>();
		segments
				.add(formatCount(ageResult.years, R.array.years_countable));
		segments.add(formatCount(ageResult.months, R.array.months_countable));
		segments.add(formatCount(ageResult.days, R.array.days_countable));
		segments.add(formatCount(ageResult.hours, R.array.hours_countable));
		segments
				.add(formatCount(ageResult.minutes, R.array.minutes_countable));
		segments
				.add(formatCount(ageResult.seconds, R.array.seconds_countable));
		return AgeFormatter.joinList(segments);
	}

	private static void openPlanets() {
		// PlanetsActivity reads this static field in onCreate, so it is set before the activity is
		// opened.
		PlanetsActivity.sharedAge = ageResult;
		helper.openActivity(PlanetsActivity.class);

	}

	private static void buildLunarShare() {
		String lunarString = activity.getString(R.string.lunar_years);
		// Two decimals, e.g. 25.678 lunar years gives "25.68" followed by the unit word and "!".
		String msg = String.format(Locale.getDefault(), "%1.2f %s!", ageResult.lunarYears, lunarString);
		shareMessage(msg);

	}

	static void shareDays() {

		shareMessage(formatCount(ageResult.totalDays, R.array.days_countable));
	}

	static void shareHours() {

		shareMessage(formatCount(ageResult.totalHours, R.array.hours_countable));
	}

	static void shareMins() {

		shareMessage(formatCount(ageResult.totalMinutes, R.array.minutes_countable));
	}

	static void shareMonths() {

		shareMessage(formatCount(ageResult.totalMonths, R.array.months_countable));
	}

	static void shareSeconds() {

		shareMessage(formatCount(ageResult.totalSeconds,
				R.array.seconds_countable));
	}

	static void shareWeeks() {
		shareMessage(formatCount(ageResult.totalWeeks, R.array.weeks_countable));
	}

	static void shareYears() {
		shareMessage(formatCount(ageResult.totalYears, R.array.years_countable));
	}

	/**
	 * Holds the calendar parts from computeAge plus totals derived from them and from the elapsed
	 * milliseconds.
	 */
	public static class AgeBreakdown {

		int years;
		int months;
		int days;
		int hours;
		int minutes;
		int seconds;
		long totalSeconds;
		float totalMinutes;
		float totalHours;
		float totalDays;
		float totalMonths;
		float totalYears;
		float totalWeeks;
		float lunarYears;

		AgeBreakdown(int y, int m, int d, int h, int i, int s) {

			years = y;
			months = m;
			days = d;
			hours = h;
			minutes = i;
			seconds = s;
			// Elapsed milliseconds, cut to whole seconds by the integer division below. Minutes,
			// hours, days and weeks all derive from this value.
			totalSeconds = now.getTimeInMillis() - birthDate.getTimeInMillis();
			totalSeconds /= 1000;
			totalMinutes = totalSeconds / 60.0f;
			totalHours = totalMinutes / 60;
			totalDays = totalHours / 24;
			// Months come from the calendar parts, not the milliseconds, counting a month as 30
			// days. For 24 y 1 m 24 d 21 h 30 m 0 s: ((0/60+30)/60+21)/24 = 0.896, plus 24 over 30
			// = 0.830, plus 1 plus 288 gives about 289.83 months and 24.15 years.
			totalMonths = (((seconds / 60.0f + minutes) / 60.0f + hours) / 24.0f + days) / 30.0f + months
					+ years * 12;
			totalYears = totalMonths / 12;
			totalWeeks = totalDays / 7;
			lunarYears = Planets.toLunarYears(totalYears);

		}
	}
}
