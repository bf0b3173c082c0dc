package com.oplus.studycenter.common.base

/** Package and component names that study mode treats apart. */
object CommonConstants {
    /** Components of the system settings that stay open in confine mode (package/class). */
    val SETTINGS_PERMIT_CPN_LIST = listOf(
        "com.android.settings/com.android.settings.Settings\$WifiSettingsActivity",
        "com.android.settings/com.android.settings.Settings\$BluetoothSettingsActivity"
    )

    /** Never allowed in confine mode. */
    object ConfineModeBlackList {
        const val PKG_GLOBAL_SEARCH = "com.heytap.quicksearchbox"
    }

    /** Partner, system-helper and payment apps that study mode lets open. */
    object ThirdCooperationPkgs {
        const val WX_FILE_SELECTOR = "com.coloros.filemanager"
        const val WX_DOCUMENT_UI = "com.android.documentsui"
        const val PKG_TEXTBOOK_READING = "com.garsavel.tbdd"
        const val PKG_AI_KNOWLEDGE_GUIDE = "com.garsavel.zncd"
        const val PKG_GOOD_BABA = "com.garsavel.goodbaba"
        /** The GoodBaba versions that open deep links at all, and that read aloud by AI themselves. */
        const val PKG_GOOD_BABA_MIN_VERSION_CODE = 1
        const val PKG_GOOD_BABA_HAS_AI_VERSION_CODE = 2
        const val PKG_HOME_WORK_HELP = "com.garsavel.homework"
        const val PKG_KNOWLEDGE = "com.garsavel.jpkc"
        const val PKG_INPUTMETHOD = "com.baidu.input_oppo"
        const val PKG_OPLUSPAY = "com.oplus.pay"
        const val PKG_ALIPAYGPHONE = "com.eg.android.AlipayGphone"
        const val PKG_NEARMEATLAS = "com.nearme.atlas"
        const val PKG_USERCENTER = "com.heytap.usercenter"
        const val PKG_OPLUSACCOUNT = "com.oplus.account"
        const val PKG_OPLUSVIP = "com.oplus.vip"
        const val PKG_HEYTAPVIP = "com.heytap.vip"
    }
}
