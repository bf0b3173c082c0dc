package com.oplus.studycenter.core

/** What a task gives back: whether it succeeded, and its data. */
class Response<T>(val isSuccess: Boolean, val data: T?)
