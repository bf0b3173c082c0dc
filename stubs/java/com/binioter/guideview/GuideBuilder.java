package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for guideview's GuideBuilder (not served): collects a guide's target, look and components. */
public class GuideBuilder {
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View target;
    int alpha = 255;
    boolean autoDismiss = true;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        target = view;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * The highlight's corner and padding are ignored here, unlike guideview, which shapes the lit
     * area with them.
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
