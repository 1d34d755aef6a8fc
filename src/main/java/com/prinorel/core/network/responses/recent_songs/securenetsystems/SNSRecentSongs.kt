/*
 * TikXml mapping for a history feed laid out as below: fetchSongs returns the parsed item
 * elements, and each SNSSong answers RecentSongInterface from its songTitle, songArtist and
 * playTime children, keeping the interface's null thumbnail.
 */
package com.prinorel.core.network.responses.recent_songs.securenetsystems

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

/*
    <history>
      <item>
        <songTitle>Back Home</songTitle>
        <songArtist>Oddisee</songArtist>
        <playTime>1551777000</playTime>
      </item>
    </history>
 */

@Xml
data class SNSRecentSongs constructor(@Element val items: List<SNSSong>?) : RecentSongsInterface {
    override fun fetchSongs() = items
}

/**
 * playTime has no name given, so it is matched by the property name; its text is passed on as the
 * timestamp without any conversion.
 */
@Xml(name = "item")
data class SNSSong constructor(
        @PropertyElement(name = "songTitle") val ttl: String?,
        @PropertyElement(name = "songArtist") val artst: String?,
        @PropertyElement val playTime: String?
): RecentSongInterface {
    override fun getTitle() = ttl

    override fun getArtist() = artst

    override fun getTimeStamp() = playTime
}
