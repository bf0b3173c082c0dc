package com.oplus.studycenter.common.base.repository.datasource.entity

/** Asks the open screen to show the privacy statement (a visitor tried what needs consent). */
class ShowPrivatePolicyDialogEvent
