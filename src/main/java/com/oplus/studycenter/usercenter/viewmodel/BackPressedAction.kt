/*
 * Forwards a back press to the model by calling its backPressedLiveData.
 */
package com.oplus.studycenter.usercenter.viewmodel

class BackPressedAction(private val model: UseTimeManagerViewModel): () -> Unit {

    override fun invoke() {
        model.backPressedLiveData.call()
    }
}
