package com.oplus.studycenter.main.session.model

/** Where the child is: the study center itself, an allowed app, or elsewhere. */
enum class Scene { STUDY_CENTER, THIRD_PARTY_APP, OTHER }
