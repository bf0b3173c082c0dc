package com.oplus.studycenter.common.base.repository.datasource.entity

/** The child's allowed apps were saved: the pages showing apps load them again. */
class MessageRefreshRecommendAppEvent
