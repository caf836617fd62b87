/*
 * Shows intro slides in a ViewPager with a row of dots marking the current slide. The page
 * listener and the next button both work off slideLayouts. Each page change redraws the dots and,
 * on the last slide, relabels next as start and hides skip. Next advances one page until past the
 * end, then closes, and skip closes at once.
 */
package com.NorveRo.AgeCalc;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WelcomeActivity extends android.support.v7.app.AppCompatActivity {

	private ViewPager viewPager;
	private SlideAdapter pagerAdapter;
	private LinearLayout dotsLayout;
	private TextView[] dotViews;
	private int[] slideLayouts;
	private Button skipButton, nextButton;

	ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {

			updateDots(position);

			if (position == slideLayouts.length - 1) {
				// last page: show the start text and hide skip
				nextButton.setText(getString(R.string.start));
				skipButton.setVisibility(android.view.View.GONE);
			} else {
				// still pages are left
				nextButton.setText(getString(R.string.next));
				skipButton.setVisibility(android.view.View.VISIBLE);
			}
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Rebuilds all dots on each call: every dot gets the inactive colour for the current position,
	 * then the current dot gets the active one. Both colour arrays are indexed by position, so
	 * each needs an entry per slide.
	 */
	private void updateDots(int position) {
		dotViews = new TextView[slideLayouts.length];

		int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
		int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

		dotsLayout.removeAllViews();
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[i] = new TextView(this);
			dotViews[i].setText(Html.fromHtml("&#8226;"));
			dotViews[i].setTextSize(35);
			dotViews[i].setTextColor(colorsInactive[position]);
			dotsLayout.addView(dotViews[i]);
		}

		// Guards the empty case, where index 0 would be out of range.
		if (dotViews.length > 0)
			dotViews[position].setTextColor(colorsActive[position]);
	}

	private int getRelativeItem(int progress) {
		// The current page offset by progress; on page 0, an offset of 1 gives 1.
		return viewPager.getCurrentItem() + progress;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new ActivityHelper(this).setupWindow();
		setContentView(R.layout.activity_welcome);
		viewPager = findViewById(R.id.view_pager);
		dotsLayout = findViewById(R.id.layoutDots);
		skipButton = findViewById(R.id.btn_skip);
		nextButton = findViewById(R.id.btn_next);

		// Adding a layout here adds a slide, a dot and a page, and both colour arrays must grow
		// with it.
		slideLayouts = new int[] { R.layout.welcome_slide1, R.layout.welcome_slide2 };

		// Draws the dots for the first page, which the page listener, added later, does not
		// report.
		updateDots(0);

		pagerAdapter = new SlideAdapter();

		viewPager.setAdapter(pagerAdapter);

		viewPager.addOnPageChangeListener(pageListener);

		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int current = getRelativeItem(1);
				// From the last slide the next index equals the slide count, so the screen
				// finishes instead of paging.
				if (current < slideLayouts.length) {
					viewPager.setCurrentItem(current);
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * Inflates one slide per position into the pager's container and uses the inflated view as the
	 * page key, which isViewFromObject matches by identity.
	 */
	public class SlideAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return slideLayouts.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(slideLayouts[position], container, false);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View v = (View) object;
			container.removeView(v);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
