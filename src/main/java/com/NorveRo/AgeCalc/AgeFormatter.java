package com.NorveRo.AgeCalc;

import android.app.Activity;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Common Age Formatting
 */
public class AgeFormatter {
    /**
     * Gives format plural of a word used in displaying age.
     * Normalises plural formatting between languages
     *
     * @param amount amount of units
     * @param forms  unit words: year, month
     * @param amt    amount number formatted
     * @return plural format of word appropriate for current language
     */
    public static String formatWithPlural(float amount, String[] forms, String amt) {
        // Whole amounts pick a form by count. Fractional amounts always use the number plus
        // forms[0], e.g. "2.5" followed by forms[0].
        String result;
        if (amount % 1 != 0) {
            result = amt + " " + forms[0];
        } else {
            // One and two return the word alone with no number, so forms[1] must hold the dual
            // form.
            if (amount == 1) { // Not plural
                result = forms[0];
            } else if (amount == 2) // Double
            {
                result = forms[1];
            } else if (amount <= 10) // Numbers 3-10
            {
                // Whole amounts from 3 to 10 read forms[2]; an array shorter than three throws
                // here.
                result = amt + " " + forms[2];
            } else { // plural
                // Writes the suffix back into the caller's forms array unless the word already
                // ends in the checked letter.
                if (forms[0].charAt(forms[0].length() - 1) != 'ة')
                    forms[0] = forms[0] + "ا";
                result = amt + " " + forms[0];
            }
        }
        return result;
    }

    /**
     * Join all given array list in a readable format
     *
     * @param data list of words to join
     * @return joined list of words with separators
     */
    public static String joinList(ArrayList<String> data) {
        String text = "";
        String middle = ", ";
        String and = " and ";

        // Walks backwards so that removing an empty entry never shifts an entry still to be
        // checked. The caller's list is changed in place.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).isEmpty())
                data.remove(i);
        }

        int wordCount = data.size();

        if (wordCount == 0) return "";
        if (wordCount == 1) return data.get(0);

        if (ActivityHelper.isArabic()) {
            middle = "\u060C ";
            and = " و ";
        }

        text = data.get(0);  // first word
        // Three entries give "a, b and c"; two skip this loop and give "a and b".
        for (int i = 1; i < wordCount - 1; i++) {
            text += middle;
            text += data.get(i);
        }

        text += and;
        text += data.get(wordCount - 1); // last word

        return text;
    }

    /**
     * Basic english plural format for age words
     *
     * @param amount amount to be formatted
     * @param forms  format data: (days -> day), (one -> two)
     * @param amt    string amount to be displayed
     * @return formatted with plural, if applicable
     */
    public static String formatSimple(float amount, String[] forms, String amt) {
        String result;

        if (amount == 1) {
            result = amt + " " + forms[0];
        } else {
            result = amt + " " + forms[1];  // gives plural if not given
        }

        return result;
    }

    /**
     * Returns formatted age string using locale format,
     * intended for use in age display when no special formatting needed
     *
     * @param amount   amount to format
     * @param formatId format resource id for given time unit
     * @param activity activity to get string from
     * @return formatted age string of given amount and unit
     */
    static public String formatAge(float amount, int formatId, Activity activity) {
        // Zero yields an empty string, which joinList then drops.
        if (amount == 0) return "";
        String[] forms = activity.getResources().getStringArray(formatId);
        String[] validForms = new String[2];
        // Keeps up to four decimals with no trailing zeros: 2.5 gives "2.5", 3.0 gives "3".
        String amt = new DecimalFormat("#.####").format(amount);

        if (ActivityHelper.isArabic())
            return formatWithPlural(amount, forms, amt);

        /* Get plural if available */
        validForms[0] = forms[0];
        // Only a single-form array gets an English "s" plural built for it.
        if (forms.length == 1)
            validForms[1] = forms[0] + "s";
        else
            validForms[1] = forms[1];

        return formatSimple(amount, validForms, amt);
    }
}
