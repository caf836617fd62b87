/*
 * Serves as the start screen: it loads an interstitial ad, may send the user to the welcome
 * slides, and offers buttons to open the age screen, open settings or exit. The open button starts
 * AgeActivity, requests the interstitial and finishes itself, so back from the age screen does not
 * return here.
 */
package com.NorveRo.AgeCalc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

@SuppressLint("NewApi")
public class MainActivity extends android.support.v7.app.AppCompatActivity {

	Button openButton, exitButton, infoButton;
	ActivityHelper helper;

	private void setupListeners() {
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		openButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helper.openActivity(AgeActivity.class);
				helper.showInterstitial();
				finish();

			}
		});
		infoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.openSettings();

			}
		});
	}

	private void bindViews() {
		exitButton = helper.findViewAndAnimate(R.id.bExit);
		infoButton = helper.findViewAndAnimate(R.id.bInfo);
		openButton = helper.findViewAndAnimate(R.id.bOpen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new ActivityHelper(this);
		helper.setupWindow();
		setContentView(R.layout.activity_main);
		helper.loadInterstitialAd();

		// The helper decides from this key whether the welcome slides open.
		if (helper.checkAndMarkFirstRun("welcome3")) {
			helper.openActivity(WelcomeActivity.class);
		}

		bindViews();
		setupListeners();
		helper.setupIconAnimation();

	}

}
