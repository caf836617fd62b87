package com.NorveRo.AgeCalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Handles Showing Time Picker
 */
public class TimePickerHelper {
    /**
     * This is static, so each showTimePicker call replaces the activity for every instance.
     */
    static Activity activity;

    /**
     * Shows TimePickerFragment in calling Activity
     */
    void showTimePicker(Activity activity) {
        this.activity = activity;
        TimePickerFragment tf = new TimePickerFragment();
        tf.show(activity.getFragmentManager(), "Theme");
    }


    /**
     * Time Picker fragment, with theme
     */
    public static class TimePickerFragment extends DialogFragment
            implements TimePickerDialog.OnTimeSetListener {

        /**
         * Creates TimePickerDialog with
         * current time as default and device default them
         *
         * @param savedInstanceState saved instance state info
         * @return Time Picker Dialog
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default time in the picker
            final Calendar c = Calendar.getInstance();
            // HOUR_OF_DAY gives 0 to 23, the range TimePickerDialog takes as its initial hour.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            int[] spinnerTheme = {TimePickerDialog.THEME_DEVICE_DEFAULT_DARK,
                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
                    AlertDialog.THEME_HOLO_DARK,
                    AlertDialog.THEME_HOLO_LIGHT,
                    AlertDialog.THEME_TRADITIONAL};

            // Index 0 picks the device default dark theme.
            int theme = spinnerTheme[0];

            // false shows a 12-hour clock with AM/PM. onTimeSet still receives the hour as 0 to
            // 23, and that hour goes straight to AgeDisplay.
            // Return the new TimePickerDialog
            return new TimePickerDialog(getActivity(), theme, this, hour, minute, false);
        }


        /***
         * Sets time in age display to given time
         *
         * @param view the view associated with this listener
         * @param hourOfDay the hour that was set
         * @param minute minute that was set
         */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Do something with the time chosen by the user
            AgeDisplay.setBirthTime(hourOfDay, minute);
        }
    }
}
