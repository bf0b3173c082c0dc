package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for guideview's Guide (not served): a dimmed layer over the activity with each
 * component's view below the target; a tap on the layer (when auto dismiss) or dismiss() removes it.
 */
public class Guide {
    private final GuideBuilder builder;
    private FrameLayout layer;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        layer.setClickable(true);
        if (builder.autoDismiss) layer.setOnClickListener(v -> dismiss());
        int[] at = new int[2];
        if (builder.target != null) builder.target.getLocationInWindow(at);
        int below = at[1] + (builder.target != null ? builder.target.getHeight() : 0);
        float density = activity.getResources().getDisplayMetrics().density;
        // Unlike guideview, anchor and fit position are ignored here, and no highlight is cut
        // around the target. Each view sits at the target's left edge, below it, shifted by its
        // offsets.
        for (Component component : builder.components) {
            View view = component.getView(LayoutInflater.from(activity));
            if (view == null) continue;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = at[0] + (int) (component.getXOffset() * density);
            params.topMargin = below + (int) (component.getYOffset() * density);
            layer.addView(view, params);
        }
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) builder.listener.onShown();
    }

    public void dismiss() {
        if (layer == null || layer.getParent() == null) return;
        ((ViewGroup) layer.getParent()).removeView(layer);
        if (builder.listener != null) builder.listener.onDismiss();
    }
}
