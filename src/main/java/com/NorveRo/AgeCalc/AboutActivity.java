/*
 * Shows an about screen with the installed version and buttons that hand off to ActivityHelper:
 * rate, share, more apps, replay the welcome slides and send a contact email. onCreate builds the
 * helper and window first, then fills the version line, then binds the buttons and attaches their
 * listeners, so the helper exists before any click reaches it. Tapping the background closes the
 * screen.
 */
package com.NorveRo.AgeCalc;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends Activity {

	View backgroundView;
	Button shareButton, rateButton, moreButton, introButton, contactButton;
	ActivityHelper helper;

	/**
	 * Each listener forwards to the matching public method with a null view, since those methods
	 * ignore their argument. The contact button calls the helper directly and only logs a failed
	 * package lookup.
	 */
	void setListeners() {
		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rate(null);
			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				share(null);

			}
		});
		moreButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				more(null);
			}
		});
		introButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intro(null);
			}
		});
		contactButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					helper.sendContactEmail();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Must run before setListeners, which dereferences every button bound here.
	 */
	void bindViews() {
		rateButton = findViewById(R.id.bRate);
		shareButton = findViewById(R.id.bShare);
		moreButton = findViewById(R.id.bMore);
		introButton = findViewById(R.id.bIntro);
		contactButton = findViewById(R.id.bContactUs);

	}

	public void intro(View view) {

		helper.openActivity(WelcomeActivity.class);

	}

	public void more(View view) {
		helper.openMoreApps();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new ActivityHelper(this);
		helper.setupWindow();
		setContentView(R.layout.activity_about);
		setTitle(getResources().getString(R.string.action_about));

		// get app name and version
		try {
			// Looks up this app's own package. If the lookup fails, the version line is hidden
			// rather than left showing layout text.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = packageInfo.versionName;
			int code = packageInfo.versionCode;
			// Joins app name, version label, version name and version code, e.g. "name label 1.2
			// (12)".
			String text = getString(R.string.app_name) + " " + getString(R.string.version_) + " " + versionName
					+ " (" + code + ")";
			((TextView) findViewById(R.id.tvVersion)).setText(text);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			findViewById(R.id.tvVersion).setVisibility(View.GONE);
		}

		backgroundView = findViewById(R.id.backgroundAbout);
		backgroundView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		bindViews();
		setListeners();

	}

	public void rate(View view) {

		helper.rateApp();

	}

	public void share(View view) {

		helper.shareApp();

	}

}
