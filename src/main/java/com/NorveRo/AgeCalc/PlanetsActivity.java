/*
 * Lists the user's age on eight planets in planet days and planet years, and shares one value when
 * its button is tapped. The age comes from the static sharedAge, which must be set before this
 * activity starts. Parallel arrays of planets, day buttons and year buttons are built, then filled
 * and given listeners. The button text doubles as storage, since sharing parses the number back
 * from it.
 */
package com.NorveRo.AgeCalc;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.NorveRo.AgeCalc.AgeDisplay.AgeBreakdown;
import com.NorveRo.AgeCalc.Planets.Planet;

import java.util.Locale;

public class PlanetsActivity extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	private ActivityHelper helper;
	Planet[] planets = new Planet[8];
	Button[] dayButtons = new Button[8];
	Button[] yearButtons = new Button[8];
	public static AgeBreakdown sharedAge;

	private void setupPlanets() {
		Planets allPlanets = new Planets();
		// Index i must mean the same planet in this array, both button arrays and R.array.planets,
		// since they are paired only by index.
		planets = new Planet[] { allPlanets.mercury, allPlanets.venus, allPlanets.mars, allPlanets.jupiter,
				allPlanets.saturn, allPlanets.uranus, allPlanets.neptune, allPlanets.pluto };
		dayButtons = new Button[] {
				helper.findViewAndAnimate(R.id.dayMercury),
				helper.findViewAndAnimate(R.id.dayVenus),
				helper.findViewAndAnimate(R.id.dayMars),
				helper.findViewAndAnimate(R.id.dayJupiter),
				helper.findViewAndAnimate(R.id.daySaturn),
				helper.findViewAndAnimate(R.id.dayUranus),
				helper.findViewAndAnimate(R.id.dayNeptune),
				helper.findViewAndAnimate(R.id.dayPluto) };
		yearButtons = new Button[] { helper.findViewAndAnimate(R.id.yearMercury),
				helper.findViewAndAnimate(R.id.yearVenus), helper.findViewAndAnimate(R.id.yearMars),
				helper.findViewAndAnimate(R.id.yearJupiter),
				helper.findViewAndAnimate(R.id.yearSaturn),
				helper.findViewAndAnimate(R.id.yearUranus),
				helper.findViewAndAnimate(R.id.yearNeptune), helper.findViewAndAnimate(R.id.yearPluto) };
	}

	private void setupNavigation() {
		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}

	/**
	 * Zero gives an empty string. Arabic has one form for exactly 1 (with an added word), one for
	 * exactly 2 and a third for other values. English writes "one day" or "one year" for 1,
	 * otherwise a grouped two-decimal number, e.g. 1234.5 days becomes "1,234.50 days".
	 * Comparisons are exact, so 1.0001 takes the plural form.
	 */
	String formatDuration(float duration, boolean isDays) {
		if (duration == 0)
			return "";
		boolean isArabic = ActivityHelper.isArabic();
		String[] forms = null;
		String[] dayForms = null;
		String[] yearForms = null;
		if (isArabic) {
			dayForms = new String[] { "يوما", "يومين", "أيام" };
			yearForms = new String[] { "عاما", "عامين", "أعوام" };
			forms = isDays ? dayForms : yearForms;
			if (duration == 1)
				return forms[0] + " واحدا";
			else if (duration == 2)
				return forms[1];
			else
				return String.format(Locale.getDefault(), "%,1.2f %s", duration, forms[2]);
		} else {
			dayForms = new String[] { "day", "days" };
			yearForms = new String[] { "year", "years" };
			forms = isDays ? dayForms : yearForms;
			if (duration == 1)
				return "one " + forms[0];
			else
				return String.format(Locale.getDefault(), "%,1.2f %s", duration, forms[1]);
		}
	}

	void sharePlanet(int idx, boolean inDays) {
		Planet planet = planets[idx];
		String name = planet.getName();
		String label = planet.label;
		Button button = inDays ? dayButtons[idx] : yearButtons[idx];
		// Reads back the text updatePlanets wrote, so the shared figure is exactly what the button
		// shows.
		float age = Float.parseFloat(button.getText().toString());
		String msg = getString(R.string.tween_part1)
				+ planet.prefix + " " + formatDuration(age, inDays) + " " + getString(R.string.tween_part2) + " "
				+ label + ".\n" + "\n" + "#Acmeapps_" + name + "\n" + getString(R.string.tween_part3);
		helper.shareText(msg);
	}

	/**
	 * Writes each planet's values as raw float text, e.g. "" + 365.25f gives "365.25", sets the
	 * label from the localized names, and attaches listeners for that index. The loop runs over
	 * planets.length, so both button arrays need at least as many entries.
	 */
	void updatePlanets(Planet[] planets, Button[] dButtons, Button[] yButtons, AgeBreakdown age) {
		Resources resources = getResources();
		String[] planetNames = resources.getStringArray(R.array.planets);
		for (int i = 0; i < planets.length; i++) {
			dButtons[i].setText("" + planets[i].toPlanetDays(age.totalDays));
			yButtons[i].setText("" + planets[i].toPlanetYears(age.totalDays));
			planets[i].label = planetNames[i];
			setPlanetListeners(i);
		}
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		helper.onNavigationItemSelected(id);

		return false;
	}

	/**
	 * The final index lets each listener keep its own planet; the day button shares days and the
	 * year button shares years.
	 */
	void setPlanetListeners(final int index) {
		View.OnClickListener dLis = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharePlanet(index, true);
			}
		};
		View.OnClickListener yLis = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharePlanet(index, false);
			}
		};
		dayButtons[index].setOnClickListener(dLis);
		yearButtons[index].setOnClickListener(yLis);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new ActivityHelper(this);
		helper.setupWindow();
		setContentView(R.layout.activity_planets);
		setupNavigation();
		setupPlanets();
		updatePlanets(planets, dayButtons, yearButtons, sharedAge);
		helper.setupBannerAd();
	}

	@Override
	protected void onDestroy() {
		helper.exitApp();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		helper.pauseAd();
		super.onPause();
	}

	@Override
	protected void onResume() {
		helper.resumeAd();
		super.onResume();
	}

}
