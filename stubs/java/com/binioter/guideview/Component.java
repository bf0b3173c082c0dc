package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Stand-in for guideview's (com.binioter:guideview, not served) Component: the view a guide shows
 * beside its target, and where (anchor, fit position, offsets in dp).
 */
public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
