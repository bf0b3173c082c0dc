package com.oplus.messagefromparents_export.beans

import com.oplus.studycenter.messagefromparents.repository.TabRepository

/**
 * Aliases of TabRepository request types; the files type reuses REQUEST_TYPE_DOC.
 */
val EXPORT_TYPE_TEXT = TabRepository.REQUEST_TYPE_TEXT
val EXPORT_TYPE_IMG = TabRepository.REQUEST_TYPE_IMG
val EXPORT_TYPE_VIDEO = TabRepository.REQUEST_TYPE_VIDEO
val EXPORT_TYPE_FILES = TabRepository.REQUEST_TYPE_DOC

val CODE_SUCCESS = 200
val CODE_FAILED = 201
