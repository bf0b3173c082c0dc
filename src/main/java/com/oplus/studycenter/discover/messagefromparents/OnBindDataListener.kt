package com.oplus.studycenter.discover.messagefromparents

import android.widget.ImageView
import android.widget.TextView

/** Fills a message card's icon, title and time for a message of each kind. */
abstract class OnBindDataListener<T> {
    abstract fun onBindText(data: T, icon: ImageView, title: TextView, stamp: TextView)

    abstract fun onBindVideo(data: T, icon: ImageView, title: TextView, stamp: TextView)

    abstract fun onBindImage(data: T, icon: ImageView, title: TextView, stamp: TextView)

    abstract fun onBindFile(data: T, icon: ImageView, title: TextView, stamp: TextView)
}
