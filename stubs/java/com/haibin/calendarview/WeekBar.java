package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for haibin's CalendarView (not served): the bar of weekday names above the weeks. */
public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
    }
}
