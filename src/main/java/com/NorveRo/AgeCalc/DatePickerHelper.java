package com.NorveRo.AgeCalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Handles Showing Date Picker
 */
public class DatePickerHelper {
    /**
     * This is static, so each showDatePicker call replaces the activity for every instance.
     */
    static Activity activity;

    /**
     * Shows DatePickerFragment in calling Activity
     */
    void showDatePicker(Activity activity) {
        this.activity = activity;
        DatePickerFragment df = new DatePickerFragment();
        // "Theme" is only the tag the fragment manager stores the fragment under.
        df.show(activity.getFragmentManager(), "Theme");
    }

    /**
     * Date Picker fragment, with theme
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        /**
         * Creates DatePickerDialog with
         * current date as default
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar months run from 0 to 11, the same range DatePickerDialog takes, so no shift
            // is needed.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            int[] spinnerTheme = {DatePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                    AlertDialog.THEME_HOLO_DARK,
                    AlertDialog.THEME_HOLO_LIGHT,
                    AlertDialog.THEME_TRADITIONAL};
            // Index 0 picks the device default dark theme.
            int theme = spinnerTheme[0];
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), theme, this, year, month, day);
        }

        /**
         * Sets age in age display to given date
         *
         * @param view        date picker view
         * @param year        year to set
         * @param month       month to set
         * @param dayOfMonth  day of month to set
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // The month arrives zero-based, with January as 0, and is passed on unchanged.
            AgeDisplay.setBirthDate(year, month, dayOfMonth);
        }
    }
}
