/*
 * The paints keep their default colours here, whereas the library sets them from the calendar's
 * attributes.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import java.util.List;

/**
 * Stand-in for haibin's CalendarView (not served): one week (seven days, Monday first) of a
 * {@link CalendarView}. Subclasses draw the selected day, the scheme mark and the day's text; a
 * tap selects the day under it.
 */
public abstract class WeekView extends View {
    protected Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;
    CalendarView calendarView;
    List<Calendar> week;

    public WeekView(Context context) {
        super(context);
        mSelectTextPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight();
        Paint.FontMetrics m = mSelectTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (m.ascent + m.descent) / 2;
        for (int i = 0; i < week.size(); i++) {
            Calendar day = week.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = calendarView.schemes.containsKey(day.toString());
            boolean selected = day.equals(calendarView.selected);
            // This stub ignores what onDrawSelected returns and always draws the scheme of a
            // selected day, whereas the library draws it there only when onDrawSelected returns
            // true.
            if (selected) onDrawSelected(canvas, day, x, hasScheme);
            if (hasScheme) onDrawScheme(canvas, day, x);
            onDrawText(canvas, day, x, hasScheme, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            int i = Math.min(6, (int) (event.getX() * 7 / getWidth()));
            calendarView.select(week.get(i), true);
        }
        return true;
    }
}
