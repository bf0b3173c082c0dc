/*
 * Each method returns a click lambda that sets its ObservableField to true, and an observer reacts
 * to that flag.
 */
package com.oplus.studycenter.schedule.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.oplus.studycenter.data.repository.ScheduleRepository

class FunctionWindowViewModel(
    private val scheduleRepository: ScheduleRepository
) : ViewModel() {
    val editClick = ObservableField<Any>()
    val deleteClick = ObservableField<Any>()
    val dismissWindow = ObservableField<Any>()

    fun onEditClick(): () -> Unit{
        return {
            // ObservableField notifies only on change, so a repeat true without a reset raises no
            // callback.
            editClick.set(true)
        }
    }

    fun onDeleteClick(): () -> Unit{
        return {
            deleteClick.set(true)
        }
    }

    fun dismissEditWindow(): () -> Unit{
        return {
            dismissWindow.set(true)
        }
    }
}
