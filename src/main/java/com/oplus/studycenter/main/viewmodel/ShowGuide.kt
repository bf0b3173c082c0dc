/*
 * Lets callers outside MainViewModel fire its showGuide by invoking call().
 */
package com.oplus.studycenter.main.viewmodel

fun MainViewModel.callShowGuide() {
    showGuide.call()
}
