/*
 * The wheels here are plain Android NumberPickers, whereas the library uses its own number picker
 * class.
 */
package com.loper7.date_time_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for loper7's DateTimePicker (not served): number wheels for the parts of a date and
 * time, giving epoch milliseconds in the device's zone. By default it shows year, month and day;
 * {@link #setLayout} shows a layout instead, whose NumberPickers are tagged with the part they
 * pick ("year", "month", "day", "hour", "minute").
 */
public class DateTimePicker extends LinearLayout {
    private static final String[] PARTS = {"year", "month", "day", "hour", "minute"};
    private final NumberPicker[] pickers = new NumberPicker[PARTS.length];
    private long millis = System.currentTimeMillis();
    private long min = Long.MIN_VALUE;
    private long max = Long.MAX_VALUE;
    private Function1<? super Long, Unit> listener;

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setTag(PARTS[i]);
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        bind();
    }

    /**
     * This stub finds the parts by tag, whereas the library expects a custom layout to name its
     * pickers by fixed view ids.
     */
    public void setLayout(int layout) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layout, this, true);
        bind();
    }

    private void bind() {
        for (int i = 0; i < PARTS.length; i++) {
            pickers[i] = findViewWithTag(PARTS[i]);
            if (pickers[i] != null) pickers[i].setOnValueChangedListener((p, oldValue, newValue) -> picked());
        }
        refresh();
    }

    private LocalDateTime time() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }

    private void picked() {
        LocalDateTime t = time();
        int[] v = {t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute()};
        for (int i = 0; i < PARTS.length; i++) if (pickers[i] != null) v[i] = pickers[i].getValue();
        LocalDateTime first = LocalDateTime.of(v[0], v[1], 1, v[3], v[4]);
        LocalDateTime picked = first.withDayOfMonth(Math.min(v[2], first.toLocalDate().lengthOfMonth()));
        millis = clamp(picked.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        refresh();
        if (listener != null) listener.invoke(millis);
    }

    private long clamp(long value) {
        return Math.max(min, Math.min(max, value));
    }

    private void refresh() {
        LocalDateTime t = time();
        int minYear = min == Long.MIN_VALUE ? 1900 : LocalDateTime.ofInstant(Instant.ofEpochMilli(min), ZoneId.systemDefault()).getYear();
        int maxYear = max == Long.MAX_VALUE ? 2100 : LocalDateTime.ofInstant(Instant.ofEpochMilli(max), ZoneId.systemDefault()).getYear();
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, t.toLocalDate().lengthOfMonth()}, {0, 23}, {0, 59}};
        int[] values = {t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute()};
        for (int i = 0; i < PARTS.length; i++) {
            if (pickers[i] == null) continue;
            pickers[i].setMinValue(ranges[i][0]);
            pickers[i].setMaxValue(ranges[i][1]);
            pickers[i].setValue(values[i]);
        }
    }

    public void setOnDateTimeChangedListener(Function1<? super Long, Unit> listener) {
        this.listener = listener;
    }

    public void setDefaultMillisecond(long value) {
        millis = clamp(value);
        refresh();
    }

    public void setMinMillisecond(long value) {
        min = value;
        setDefaultMillisecond(millis);
    }

    public void setMaxMillisecond(long value) {
        max = value;
        setDefaultMillisecond(millis);
    }

    public void setWrapSelectorWheel(boolean wrap) {
        for (NumberPicker picker : pickers) if (picker != null) picker.setWrapSelectorWheel(wrap);
    }
}
