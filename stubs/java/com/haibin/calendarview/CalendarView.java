/*
 * Only the week mode is built here, unlike the library, which also has a month view; the selection
 * and the scheme map are held in this view, and each WeekView in the pager reads them when it
 * redraws.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for haibin's CalendarView (not served), in its week mode: a bar of weekday names (the
 * class named by the attribute {@code week_bar_view}) above a pager of weeks, Monday first, from
 * {@code min_year} to {@code max_year}, each drawn by the {@link WeekView} class named by
 * {@code week_view}. Days carry scheme marks; a tap on a day selects it and tells the listener.
 */
public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * This stub never calls it and clamps dates to its range instead, whereas the library
         * calls it when a day outside its range is picked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    final Map<String, Calendar> schemes = new HashMap<>();
    Calendar selected;
    private final LocalDate firstMonday;
    private final int weeks;
    private final String weekViewClass;
    private final ViewPager weekViewPager;
    private OnCalendarSelectListener listener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int minYear = Integer.parseInt(attribute(attrs, "min_year", "2000"));
        int maxYear = Integer.parseInt(attribute(attrs, "max_year", "2099"));
        LocalDate first = LocalDate.of(minYear, 1, 1);
        // Weeks always start on Monday here, whereas the library takes the first weekday from its
        // week_start_with attribute.
        firstMonday = first.minusDays(first.getDayOfWeek().getValue() - 1);
        weeks = (int) ((LocalDate.of(maxYear, 12, 31).toEpochDay() - firstMonday.toEpochDay()) / 7) + 1;
        weekViewClass = attribute(attrs, "week_view", null);
        String bar = attribute(attrs, "week_bar_view", null);
        if (bar != null) addView((View) create(bar));
        weekViewPager = new ViewPager(context);
        weekViewPager.setId(View.generateViewId());
        weekViewPager.setAdapter(new Weeks());
        addView(weekViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (56 * getResources().getDisplayMetrics().density)));
        selected = calendar(LocalDate.now());
        weekViewPager.setCurrentItem(weekOf(LocalDate.now()), false);
    }

    private static String attribute(AttributeSet attrs, String name, String otherwise) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeValue(i);
        }
        return otherwise;
    }

    private Object create(String className) {
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no calendar view class " + className, e);
        }
    }

    static Calendar calendar(LocalDate date) {
        Calendar c = new Calendar();
        c.setYear(date.getYear());
        c.setMonth(date.getMonthValue());
        c.setDay(date.getDayOfMonth());
        return c;
    }

    private int weekOf(LocalDate date) {
        int week = (int) ((date.toEpochDay() - firstMonday.toEpochDay()) / 7);
        return Math.max(0, Math.min(weeks - 1, week));
    }

    private List<Calendar> week(int position) {
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) days.add(calendar(firstMonday.plusDays(position * 7L + i)));
        return days;
    }

    void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        redraw();
        if (listener != null) listener.onCalendarSelect(calendar, isClick);
    }

    private void redraw() {
        for (int i = 0; i < weekViewPager.getChildCount(); i++) weekViewPager.getChildAt(i).invalidate();
    }

    public ViewPager getWeekViewPager() {
        return weekViewPager;
    }

    public List<Calendar> getCurrentWeekCalendars() {
        return week(weekViewPager.getCurrentItem());
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    public void clearSchemeDate() {
        schemes.clear();
        redraw();
    }

    public void addSchemeDate(Map<String, Calendar> dates) {
        if (dates != null) schemes.putAll(dates);
        redraw();
    }

    /** Selects the day and shows its week; the listener is not told (the caller chose the day). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        LocalDate date = LocalDate.of(year, month, day);
        selected = calendar(date);
        weekViewPager.setCurrentItem(weekOf(date), smoothScroll);
        redraw();
    }

    private class Weeks extends PagerAdapter {
        @Override
        public int getCount() {
            return weeks;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WeekView view = (WeekView) create(weekViewClass);
            view.calendarView = CalendarView.this;
            view.week = week(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
