package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Stand-in for noober's BackgroundLibrary (not served): builds a shape drawable (solid, stroke,
 * size, padding), or, given focused/unfocused drawables, a state list of them.
 */
public class DrawableCreator {
    public static class Builder {
        private Integer solidColor;
        private int strokeColor;
        private float strokeWidth;
        private float width = -1;
        private float height = -1;
        private float[] padding;
        private Drawable focused;
        private Drawable unFocused;

        public Builder setSolidColor(int color) { solidColor = color; return this; }
        public Builder setStrokeColor(int color) { strokeColor = color; return this; }
        public Builder setStrokeWidth(float width) { strokeWidth = width; return this; }
        public Builder setSizeWidth(float width) { this.width = width; return this; }
        public Builder setSizeHeight(float height) { this.height = height; return this; }
        public Builder setPadding(float left, float top, float right, float bottom) {
            padding = new float[] {left, top, right, bottom};
            return this;
        }
        public Builder setFocusedDrawable(Drawable drawable) { focused = drawable; return this; }
        public Builder setUnFocusedDrawable(Drawable drawable) { unFocused = drawable; return this; }

        public Drawable build() {
            if (focused != null || unFocused != null) {
                StateListDrawable states = new StateListDrawable();
                if (focused != null) states.addState(new int[] {android.R.attr.state_focused}, focused);
                if (unFocused != null) states.addState(new int[] {}, unFocused);
                return states;
            }
            GradientDrawable shape = new GradientDrawable();
            if (solidColor != null) shape.setColor(solidColor);
            if (strokeWidth > 0) shape.setStroke((int) strokeWidth, strokeColor);
            shape.setSize((int) width, (int) height);
            if (padding == null) return shape;
            return new InsetDrawable(shape, (int) padding[0], (int) padding[1], (int) padding[2], (int) padding[3]);
        }
    }
}
