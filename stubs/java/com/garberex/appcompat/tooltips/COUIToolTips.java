package com.garberex.appcompat.tooltips;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the COUI UI kit's tool tips: a popup showing its text beside an anchor view, dismissed
 * by a touch outside when asked.
 */
public class COUIToolTips extends PopupWindow {
    private final TextView content;

    public COUIToolTips(Context context, int style) {
        super(context);
        content = new TextView(context);
        content.setPadding(24, 16, 24, 16);
        setContentView(content);
        setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setContent(CharSequence text) {
        content.setText(text);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setFocusable(dismiss);
    }

    /** Shows the tips below the anchor (the direction is the kit's constant; one place is used). */
    public void showWithDirection(View anchor, int direction) {
        showAsDropDown(anchor);
    }
}
