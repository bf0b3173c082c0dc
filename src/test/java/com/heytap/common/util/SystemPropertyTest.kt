/*
 * Checks that SystemProperty under Robolectric reads a set value back both as an int and as a
 * string, and returns the given default for a key that was never set.
 */
package com.heytap.common.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SystemPropertyTest {
    @Test
    fun readsBackWhatIsSetAndFallsBackForUnsetKeys() {
        SystemProperty.set("persist.studycenter.test", "7")
        assertEquals(7, SystemProperty.getInt("persist.studycenter.test", 0))
        assertEquals("7", SystemProperty.get("persist.studycenter.test", "x"))
        assertEquals(3, SystemProperty.getInt("persist.studycenter.unset", 3))
    }
}
