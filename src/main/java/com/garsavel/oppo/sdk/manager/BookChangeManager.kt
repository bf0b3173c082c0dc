package com.garsavel.oppo.sdk.manager

import com.garsavel.oppo.sdk.interfaces.IBookChangeListener

/** The listeners told when the chosen book, chapter or section changes. */
class BookChangeManager private constructor() {
    companion object {
        val instance by lazy { BookChangeManager() }
    }

    private val listeners = mutableListOf<IBookChangeListener>()

    fun addListener(listener: IBookChangeListener) {
        if (listener !in listeners) listeners += listener
    }

    fun removeListener(listener: IBookChangeListener) {
        listeners -= listener
    }
}
