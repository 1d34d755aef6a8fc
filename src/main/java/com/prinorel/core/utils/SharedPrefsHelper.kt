/*
 * Reads and writes default shared preferences under the names of PREF_KEYS, so renaming a constant
 * orphans what was stored; apply writes to disk in the background while later reads see the value
 * at once.
 */
package com.prinorel.core.utils

import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.prinorel.core.RadioServersSkinsApp

object SharedPrefsHelper {
    enum class PREF_KEYS { STATION_SELECTION, ALARM_SET }

    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(RadioServersSkinsApp.applicationContext())

    fun getInt(key: PREF_KEYS, default: Int) = prefs.getInt(key.name, default)

    fun setInt(key: PREF_KEYS, value: Int) = prefs.edit().putInt(key.name, value).apply()

    fun setBoolean(key: PREF_KEYS, value: Boolean) = prefs.edit().putBoolean(key.name, value).apply()
}
