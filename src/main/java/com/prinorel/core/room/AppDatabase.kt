/*
 * Room database of Notice entities at schema version 1, reached through noticesDao; DB_NAME holds
 * a database name.
 */
package com.prinorel.core.room

import androidx.room.Database
import androidx.room.RoomDatabase

import com.prinorel.core.room.doas.NoticeDoa

@Database(entities = [Notice::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        val DB_NAME = "wpsm_db"
    }

    abstract fun noticesDao(): NoticeDoa
}
