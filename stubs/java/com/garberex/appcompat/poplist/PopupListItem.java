package com.garberex.appcompat.poplist;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Stand-in for the COUI UI kit's popup list entry: a title and its colours, or a checkable title. */
public class PopupListItem {
    private final String title;
    private final ColorStateList titleColorList;
    private boolean checked;

    public PopupListItem(Drawable icon, String title, boolean isCheckable, boolean isEnable) {
        this(icon, title, isCheckable, false, isEnable);
    }

    public PopupListItem(Drawable icon, String title, boolean isCheckable, boolean isChecked, boolean isEnable) {
        this(title, null);
        checked = isChecked;
    }

    private PopupListItem(String title, ColorStateList titleColorList) {
        this.title = title;
        this.titleColorList = titleColorList;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ColorStateList getTitleColorList() {
        return titleColorList;
    }

    public static class Builder {
        private String title;
        private ColorStateList titleColorList;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColorList(ColorStateList colors) {
            titleColorList = colors;
            return this;
        }

        public PopupListItem build() {
            return new PopupListItem(title, titleColorList);
        }
    }
}
