/*
 * Tests the data layer's repositories, as Koin hands them out, against an AppServerStandIn
 * listening on loopback. The server's base URL reaches the data layer through a system property.
 * setUp starts a new server and sets that property. tearDown closes the database from DBFactory,
 * clears the property and stops the server. The tests unwrap results with data(), so any
 * Result.Failed fails the test at the cast.
 */
package com.oplus.studycenter.data

import com.oplus.studycenter.common.base.repository.datasource.UrlConfig
import com.oplus.studycenter.common.base.repository.datasource.entity.Result
import com.oplus.studycenter.common.base.repository.datasource.remote.HttpResultCode
import com.oplus.studycenter.data.entity.ChildrenArchivesEntity
import com.oplus.studycenter.data.entity.GlobalConfigEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesEntity
import com.oplus.studycenter.data.entity.HttpChildrenArchivesId
import com.oplus.studycenter.data.entity.ScheduleEntity
import com.oplus.studycenter.data.repository.ChildrenArchivesRepository
import com.oplus.studycenter.data.repository.ScheduleRepository
import com.oplus.studycenter.server.AppServerStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The data layer as the app joins it (BaseApp starts Koin with dataModule), against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private lateinit var server: AppServerStandIn

    @Before
    fun setUp() {
        // Port 0 is passed in, so the URL in use is read back from baseUrl() after start(), never
        // assumed.
        server = AppServerStandIn(0).apply { start() }
        // This runs before any test body fetches its repositories, so every request in the tests
        // goes to this server.
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.baseUrl())
    }

    @After
    fun tearDown() {
        get(DBFactory::class.java).close()
        System.clearProperty(UrlConfig.SERVER_PROPERTY)
        server.stop()
    }

    /**
     * A Result.Failed makes this cast throw ClassCastException, so a refused call fails the test
     * here rather than at a later assertion.
     */
    private fun <T> Result<T>.data(): T = (this as Result.Success).data

    @Test
    fun childArchiveIsSavedOnTheServerAndInRoom() = runBlocking {
        val children = get(ChildrenArchivesRepository::class.java)
        // The server's answer must carry an id. A null id throws at the !! before any Room work
        // happens.
        val id = children.saveChildrenArchives(HttpChildrenArchivesEntity("head.png", false, "Mia", 8, "A")).data().id!!
        // The archive was saved with selected = false. This call selects it, which is why the
        // remote check below expects true.
        children.doSelectHttpChildrenArchives(HttpChildrenArchivesId(id)).data()
        // The local row reuses the server's id as its cid, so the lookup by cid below finds
        // exactly this entity.
        val local = ChildrenArchivesEntity(id, null, "Mia", "head.png", 8, 1, 0, 0, 1L, 0L, 0L, 0L, 8, 0L, 0, 0L, 0L, "A",
            area = "Hangzhou", formal = 1)
        assertEquals(true, children.addOrReplaceChildrenArchives(local).data())

        // single() fails if the cid lookup returns no rows or more than one.
        assertEquals(local, children.getChildrenArchivesByCid(id).data().single())
        val remote = children.queryHttpChildrenArchives().data().single()
        assertEquals("Mia" to true, remote.nick to remote.selected)
    }

    @Test
    fun scheduleIsSavedAndListed() = runBlocking {
        val schedules = get(ScheduleRepository::class.java)
        val saved = schedules.saveSchedules(
            ScheduleEntity(null, "2024-05-02T08:00", "2024-05-02", "Chapter 3", null, 0, "2024-05-02T09:00", null, null, null,
                ScheduleEntity.SOURCE_SCHEDULE, "Reading", 7)
        ).data()
        // The schedule is cached exactly as the server returned it, so the list query below can
        // expect that same object.
        schedules.addCacheSchedule(saved)

        // The first field, 7L, matches the 7 passed as the schedule's last constructor argument.
        // Only with that match does the list below contain the schedule.
        val parent = GlobalConfigEntity(7L, 0, 0, 0, 0, 0, 0, 0, 0L, 0L)
        assertEquals(listOf(saved), schedules.getScheduleList(parent, ScheduleEntity.SOURCE_SCHEDULE).data())
        // A query for schedules after the schedule's own day returns an empty list.
        assertEquals(listOf<ScheduleEntity>(), schedules.getAfterScheduleList(parent, "2024-05-02", ScheduleEntity.SOURCE_SCHEDULE).data())
        // The range spans one day on each side of the schedule's day, and the result must hold
        // exactly one day entry.
        val day = schedules.getMultipleSchedules("2024-05-01", "2024-05-03").data().single()
        assertEquals(listOf("Reading"), day.calendarItems!!.map { it.title })
    }

    @Test
    fun refusedOrUnreachableServerGivesFailed() = runBlocking {
        val children = get(ChildrenArchivesRepository::class.java)
        // The server refuses id 404, and its HTTP status arrives unchanged as
        // Failed.exception.code.
        val refused = children.doSelectHttpChildrenArchives(HttpChildrenArchivesId(404L))
        assertEquals(404, (refused as Result.Failed).exception.code)

        // Stopping the server here makes the next call unable to connect. The Failed code is then
        // one that HttpResultCode.isLocalErrorCode accepts, not an HTTP status. tearDown's later
        // stop() runs on a server that is already stopped.
        server.stop()
        val unreachable = children.queryHttpChildrenArchives()
        assertTrue(HttpResultCode.isLocalErrorCode((unreachable as Result.Failed).exception.code))
    }
}
