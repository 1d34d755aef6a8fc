/*
 * A Room row of table notices; the default id 0 makes Room assign a key on insert.
 */
package com.prinorel.core.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "notices")
data class Notice(
        @PrimaryKey(autoGenerate = true) val id: Long = 0,
        val title: String?,
        val message: String?)
