/*
 * Checks that notices persist: two are inserted, the database is closed, and a fresh instance
 * opened under the same name reads them back in insertion order.
 */
package com.prinorel.core

import androidx.room.Room
import com.prinorel.core.room.AppDatabase
import com.prinorel.core.room.Notice
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NoticesTest {

    /**
     * Room refuses queries on the main thread, where this test calls the DAO, unless this is
     * allowed.
     */
    private fun open() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, AppDatabase.DB_NAME)
            .allowMainThreadQueries().build()

    @Test
    fun storedNoticesAreReadBackAfterReopening() {
        open().apply {
            noticesDao().insert(Notice(title = "Schedule", message = "New show at nine"))
            noticesDao().insert(Notice(title = "Appeal", message = "Support the station"))
            close()
        }
        assertEquals(listOf("Schedule", "Appeal"), open().noticesDao().getAll().map { it.title })
    }
}
