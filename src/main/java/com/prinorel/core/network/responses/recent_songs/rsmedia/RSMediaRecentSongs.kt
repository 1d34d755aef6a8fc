/*
 * TikXml mapping for a playlist feed laid out as below: fetchSongs returns the parsed song
 * elements, and each RSMediaSong answers RecentSongInterface from its title, artist and time
 * children, keeping the interface's null thumbnail.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/*
    <playlist>
      <song>
        <title>Back Home</title>
        <artist>Oddisee</artist>
        <time>2019-03-05 09:10</time>
      </song>
    </playlist>
 */

@Xml
data class RSMediaRecentSongs constructor(@Element val songs: List<RSMediaSong>?) : RecentSongsInterface {
    override fun fetchSongs() = songs
}

/**
 * The time child has no name given, so TikXml matches it by the property name, and its text is
 * kept as read.
 */
@Xml(name = "song")
data class RSMediaSong constructor(
        @PropertyElement(name = "title") val ttl: String?,
        @PropertyElement(name = "artist") val artst: String?,
        @PropertyElement val time: String?
): RecentSongInterface {
    override fun getTitle() = ttl

    override fun getArtist() = artst

    override fun getTimeStamp() = time
}
