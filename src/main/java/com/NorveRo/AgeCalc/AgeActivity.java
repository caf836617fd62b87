/*
 * Hosts the live age screen. onCreate sets the layout, wires the navigation drawer and builds an
 * AgeDisplay bound to this activity's views. It then opens the time and date pickers so a birth
 * moment can be entered at once, and the age and time buttons reopen those pickers later. Ad pause
 * and resume follow the activity lifecycle, and key presses go to ActivityHelper first.
 */
package com.NorveRo.AgeCalc;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class AgeActivity extends android.support.v7.app.AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

	Button ageButton, timeButton;
	ActivityHelper helper;

	private void setupButtons() {
		helper.setupBannerAd();
		// Must follow setContentView, because AgeDisplay looks up its views in this layout. The
		// instance is not kept, since all its state is static.
		new AgeDisplay(this);
		ageButton = helper.findViewAndAnimate(R.id.bAge);
		timeButton = helper.findViewAndAnimate(R.id.bTime);
		ageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerHelper().showDatePicker(AgeActivity.this);

			}
		});
		timeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TimePickerHelper().showTimePicker(AgeActivity.this);

			}
		});
		helper.setupAboutButton();
	}

	private void setupNavigation() {
		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		int id = item.getItemId();
		helper.onNavigationItemSelected(id);

		// Returning false leaves the tapped drawer item unmarked as selected.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new ActivityHelper(this);
		helper.setupWindow();
		setContentView(R.layout.activity_age);
		setupNavigation();
		setupButtons();
		new TimePickerHelper().showTimePicker(this);
		new DatePickerHelper().showDatePicker(this);

	}

	@Override
	protected void onDestroy() {
		helper.exitApp();
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A key the helper reports as handled is consumed; any other goes to the default handling.
		if (!helper.handleKey(keyCode)) {
			return super.onKeyDown(keyCode, event);
		} else
			return true;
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
