package com.oplus.studycenter.schedule

import com.oplus.studycenter.schedule.viewmodel.EditPlanViewModel
import com.oplus.studycenter.schedule.viewmodel.HistoricalProjectViewModel
import com.oplus.studycenter.schedule.viewmodel.StudyPlanViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The view models of the study plan screens. */
val scheduleModule = module {
    viewModel { StudyPlanViewModel(get()) }
    viewModel { EditPlanViewModel(get()) }
    viewModel { HistoricalProjectViewModel(get()) }
}
