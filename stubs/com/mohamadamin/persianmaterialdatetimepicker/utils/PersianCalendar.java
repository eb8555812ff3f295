/*
 * Stand-in for the Persian date picker library's PersianCalendar, which no registry here serves.
 * Only the members that the app calls: today's date in the Persian (Solar Hijri) calendar, worked
 * out by Android's ICU from the system date.
 */
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

public class PersianCalendar {

    private final Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));

    public int getPersianYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Zero-based: Farvardin is 0.
     */
    public int getPersianMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getPersianDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
