package com.oplus.studycenter.usercenter.data

/** An upgrade step for the upgrade dialog (MessageEvent 80): what happened ([tag]) and its value (the UpgradeInfo, a progress). */
class UpgradeEntity(val tag: UpgradeMode, val src: Any? = null)
