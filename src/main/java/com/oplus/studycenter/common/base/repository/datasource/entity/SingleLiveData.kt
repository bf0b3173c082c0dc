package com.oplus.studycenter.common.base.repository.datasource.entity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** A MutableLiveData that can also be fired with no value (`call()`), as a one-off event. */
class SingleLiveData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    fun call() {
        postValue(value)
    }

    /** Observes it while [owner] is active. */
    fun observed(owner: LifecycleOwner, observer: (T?) -> Unit) {
        observe(owner) { observer(it) }
    }

    fun observed(owner: LifecycleOwner, observer: Observer<T>) {
        observe(owner, observer)
    }
}
