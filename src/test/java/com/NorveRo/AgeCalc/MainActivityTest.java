package com.NorveRo.AgeCalc;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launcherShowsOpenInfoAndExit() {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.bOpen).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.bInfo).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.bExit).getVisibility());
	}
}
