package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Stand-in for MPAndroidChart (not served): the view shown over a picked bar. */
public interface IMarker {
    void refreshContent(Entry e, Highlight highlight);
}
