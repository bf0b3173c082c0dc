package com.garberex.appcompat.poplist;

import android.content.res.ColorStateList;

/** Stand-in for the COUI UI kit's popup list entry: a title and its colours. */
public class PopupListItem {
    private final String title;
    private final ColorStateList titleColorList;

    private PopupListItem(String title, ColorStateList titleColorList) {
        this.title = title;
        this.titleColorList = titleColorList;
    }

    public String getTitle() {
        return title;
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
