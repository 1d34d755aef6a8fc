/*
 * Room access to notices: insert adds one row, getAll returns all rows by ascending id.
 */
package com.prinorel.core.room.doas

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.prinorel.core.room.Notice

@Dao
interface NoticeDoa {
    @Insert
    fun insert(notice: Notice)

    @Query("SELECT * FROM notices ORDER BY id")
    fun getAll(): List<Notice>
}
