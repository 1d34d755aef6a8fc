/*
 * Stand-in for the Google Cast SDK, a device service that no registry here serves: only the
 * members that the app calls. A run connects a session by setting
 * CastContext.getSharedInstance(context).sessionManager.currentCastSession; the session's
 * RemoteMediaClient records the stream it was asked to play, and forgets it when stopped.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import android.view.Menu
import android.view.MenuItem

object CastButtonFactory {
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, menu: Menu, menuResourceId: Int): MenuItem? =
            menu.findItem(menuResourceId)
}

class CastContext private constructor() {
    val sessionManager = SessionManager()

    companion object {
        private val sharedInstance = CastContext()

        @JvmStatic
        fun getSharedInstance(context: Context) = sharedInstance
    }
}

class SessionManager {
    var currentCastSession: CastSession? = null
}

class CastSession {
    val isConnected = true
    val remoteMediaClient = RemoteMediaClient()
}

class RemoteMediaClient {
    var playingUrl: String? = null

    fun load(url: String) {
        playingUrl = url
    }

    fun stop() {
        playingUrl = null
    }
}
