/*
 * Registers the schedule screens' view models with Koin. The four viewModel definitions are tied
 * to the lifecycle of the screen that asks for them, while the two popup models are factory
 * definitions, so each injection gets a new instance. Every get() is resolved by type from the
 * definitions of other modules.
 */
package com.oplus.studycenter.schedule

import com.oplus.studycenter.schedule.viewmodel.EditPlanViewModel
import com.oplus.studycenter.schedule.viewmodel.EditWindowViewModel
import com.oplus.studycenter.schedule.viewmodel.FunctionWindowViewModel
import com.oplus.studycenter.schedule.viewmodel.HistoricalProjectViewModel
import com.oplus.studycenter.schedule.viewmodel.ScheduleViewModel
import com.oplus.studycenter.schedule.viewmodel.StudyPlanViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The view models of the study plan screens, and of the older schedule list and its popups. */
val scheduleModule = module {
    viewModel { StudyPlanViewModel(get()) }
    viewModel { EditPlanViewModel(get()) }
    viewModel { HistoricalProjectViewModel(get()) }
    // Its four constructor arguments are each resolved separately by parameter type.
    viewModel { ScheduleViewModel(get(), get(), get(), get()) }
    factory { EditWindowViewModel(get()) }
    factory { FunctionWindowViewModel(get()) }
}
