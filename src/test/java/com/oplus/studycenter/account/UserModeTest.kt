/*
 * Checks the order in which UserModeManager picks the mode. Nothing set gives GUEST, the sell-mode
 * feature gives SHELL, and the visiting flag gives VISITING even while sell mode is still set. It
 * also checks that the visitor child made by ChildrenManager has grade 0 in guest mode and grade 8
 * in sell mode.
 */
package com.oplus.studycenter.account

import com.oplus.content.OplusFeatureConfigManager
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.account.manager.UserModeManager
import com.oplus.studycenter.account.manager.UserModeManager.UserMode
import com.oplus.studycenter.data.datasource.IGlobalConfigLocalService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserModeTest {
    @After
    fun tearDown() {
        // Cleared so that sell mode does not leak into later tests.
        System.clearProperty(OplusFeatureConfigManager.FEATURES_PROPERTY)
    }

    /**
     * currentMode only changes when updateMode runs, so each call recomputes the mode and then
     * reads it.
     */
    private fun mode(): UserMode = get(UserModeManager::class.java).run {
        runBlocking { updateMode() }
        currentMode.value
    }

    @Test
    fun visitingModeComesBeforeSellModeWhichComesBeforeGuest() = runBlocking {
        val children = get(ChildrenManager::class.java)
        assertEquals(UserMode.GUEST, mode())
        // The plain guest's visitor child has grade 0.
        assertEquals(0, children.createVisitorChild().grade)

        System.setProperty(OplusFeatureConfigManager.FEATURES_PROPERTY, "oplus.software.pms_sellmode")
        assertEquals(UserMode.SHELL, mode())
        // The store demo's children are of grade 8.
        assertEquals(8, children.createVisitorChild().grade)

        get(IGlobalConfigLocalService::class.java).setShowModeVisiting(true)
        // Sell mode is still set here, so VISITING shows that the visiting flag takes precedence
        // over it.
        assertEquals(UserMode.VISITING, mode())
    }
}
