package com.garberex.appcompat.grid;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the COUI UI kit's list that lays its rows out at a share of the screen's width: a
 * plain RecyclerView, whose rows take the full width, so being the child pane of a parent-child
 * layout changes nothing.
 */
public class COUIPercentWidthRecyclerView extends RecyclerView {
    public COUIPercentWidthRecyclerView(Context context) {
        super(context);
    }

    public void setIsParentChildHierarchy(boolean isParentChildHierarchy) {
    }
}
