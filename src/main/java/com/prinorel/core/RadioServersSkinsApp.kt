package com.prinorel.core

import android.app.Application
import android.content.Context

import com.norlazo.FeedManager

/**
 * The app's start: loads the app model shipped in res/raw before any screen or service reads it.
 */
class RadioServersSkinsApp : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        resources.openRawResource(R.raw.app_model).reader().use { FeedManager.load(it) }
    }

    companion object {
        private lateinit var instance: RadioServersSkinsApp

        fun applicationContext(): Context = instance.applicationContext
    }
}
