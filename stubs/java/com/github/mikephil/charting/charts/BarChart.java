package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart's bar chart (not served): draws the bars of its data side by side,
 * scaled to the highest, picks the bar under a tap (or {@link #highlightValue}) and tells the
 * listener, and draws the marker over the picked bar.
 */
public class BarChart extends View {
    private BarData data;
    private IMarker marker;
    private OnChartValueSelectedListener listener;
    private Highlight highlighted;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        listener = l;
    }

    public Highlight[] getHighlighted() {
        return highlighted == null ? null : new Highlight[]{highlighted};
    }

    /** Picks the bar at x of the data set (null clears the pick); the listener hears of it when asked. */
    public void highlightValue(Highlight h, boolean callListener) {
        BarEntry entry = h == null ? null : entryAt(h.getDataSetIndex(), Math.round(h.getX()));
        highlighted = entry == null ? null : h;
        if (entry != null && marker != null) marker.refreshContent(entry, h);
        if (callListener && listener != null) {
            if (entry == null) listener.onNothingSelected();
            else listener.onValueSelected(entry, h);
        }
        invalidate();
    }

    public void highlightValue(float x, int dataSetIndex) {
        BarEntry entry = entryAt(dataSetIndex, Math.round(x));
        highlightValue(entry == null ? null : new Highlight(x, entry.getY(), dataSetIndex), true);
    }

    private BarEntry entryAt(int dataSetIndex, int x) {
        BarDataSet set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        if (set == null) return null;
        for (BarEntry e : set.getValues()) if (Math.round(e.getX()) == x) return e;
        return null;
    }

    private int barCount() {
        BarDataSet set = data == null ? null : data.getDataSetByIndex(0);
        return set == null ? 0 : set.getEntryCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = barCount();
        if (event.getAction() == MotionEvent.ACTION_UP && count > 0 && getWidth() > 0) {
            int index = Math.min(count - 1, (int) (event.getX() * count / getWidth()));
            highlightValue(data.getDataSetByIndex(0).getEntryForIndex(index).getX(), 0);
            return true;
        }
        return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = barCount();
        if (count == 0) return;
        BarDataSet set = data.getDataSetByIndex(0);
        float max = Math.max(data.getYMax(), 1f);
        float slot = getWidth() / (float) count;
        int height = getHeight();
        for (int i = 0; i < count; i++) {
            BarEntry e = set.getEntryForIndex(i);
            boolean picked = highlighted != null && Math.round(highlighted.getX()) == Math.round(e.getX());
            paint.setColor(picked ? set.getHighLightColor() : set.getColor());
            float top = height - height * 0.8f * e.getY() / max;
            canvas.drawRect(i * slot + slot / 4, top, (i + 1) * slot - slot / 4, height, paint);
        }
        if (highlighted != null && marker instanceof MarkerView) {
            MarkerView view = (MarkerView) marker;
            float x = (Math.round(highlighted.getX()) + 0.5f) * slot;
            canvas.save();
            canvas.translate(x + view.getOffset().x, Math.max(0f, height - height * 0.8f * highlighted.getY() / max + view.getOffset().y));
            view.draw(canvas);
            canvas.restore();
        }
    }
}
