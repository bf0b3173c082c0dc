package com.oplus.studycenter.study_service.ui

/** A subject tab of the home pages: its name and the subject code the pages are asked by. */
data class MainTabEntity(val subject_Name: String?, val subject_Code: String)
