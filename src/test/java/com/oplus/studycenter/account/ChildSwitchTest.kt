/*
 * Checks that choosing another child after a guest start changes the current child, tells the
 * switch tracker's observers, records the switch and keeps the child id in the global config. The
 * test drives ChildrenManager directly: initCurrentChild gives the guest child, then selectChild,
 * saveChildToLocal and setCurrentChild move it to Leo. The observer is added before any change, so
 * the one notification is caught.
 */
package com.oplus.studycenter.account

import com.oplus.studycenter.account.api.ChildSwitchObserver
import com.oplus.studycenter.account.api.IChildSwitchTracker
import com.oplus.studycenter.account.manager.ChildrenManager
import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.data.repository.GlobalConfigRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChildSwitchTest {
    private val server = startServer()

    @After
    fun tearDown() {
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    @Test
    fun switchingTheChildChangesTheCurrentChildAndIsRecorded() = runBlocking {
        val (_, leo) = childrenOnServer("Mia", "Leo")
        val children = get(ChildrenManager::class.java)
        val tracker = get(IChildSwitchTracker::class.java)
        val switches = mutableListOf<Pair<Long, Long>>()
        // Each notification is stored as a (from, to) pair.
        tracker.addObserver(ChildSwitchObserver { from, to -> switches += from to to })
        // The guest child starts with id 0, which is why the expected switch is 0 to leo.
        val guest = children.initCurrentChild()
        assertNull(guest.sid)
        assertTrue(children.isInGuestMode())
        // Taken before the switch, so the record window below covers only this switch.
        val start = System.currentTimeMillis()

        val selected = children.selectChild(leo)
        children.saveChildToLocal(selected, selected)
        // The current child is set from the locally saved copy, so the assertions check what was
        // stored.
        children.setCurrentChild(children.queryLocalChild(leo))

        // The sid is expected to be "sid-" followed by the child id.
        assertEquals("Leo" to "sid-$leo", children.getCurrentChild()!!.name to children.getCurrentChild()!!.sid)
        // Observers are told asynchronously, so the test polls instead of asserting at once.
        waitUntil("the switch recorded") { switches.isNotEmpty() }
        assertEquals(listOf(0L to leo), switches)
        assertEquals(leo, children.currentChildId.value)
        assertEquals(leo, tracker.getChildAtTime(System.currentTimeMillis()))
        assertEquals(0L, tracker.getSwitchRecords(start, System.currentTimeMillis()).single().fromChildId)
        // The id reaches the global config later than the in-memory state, so this is polled too.
        waitUntil("the child kept") { runBlocking { (get(GlobalConfigRepository::class.java).getCurrentChildId() as Result.Success).data } == leo }
    }
}
