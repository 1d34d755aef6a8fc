package com.prinorel.core.network.responses.recent_songs.rsmediaserver

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface

/**
 * The root of a recent-songs feed, whatever its layout.
 */
interface RecentSongsInterface {
    fun fetchSongs(): List<RecentSongInterface>?

    fun hasContent() = !fetchSongs().isNullOrEmpty()
}
