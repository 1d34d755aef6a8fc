/*
 * TikXml mapping for a tracks feed laid out as below, where each track element carries title,
 * artist and played as attributes, not child elements; fetchSongs returns the parsed tracks and
 * RSMediaAlt2Song reports played as its timestamp text.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia_alt2

import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/*
    <tracks>
      <track title="Back Home" artist="Oddisee" played="2019-03-05T09:10:00"/>
    </tracks>
 */

@Xml
data class RSMediaAlt2RecentSongs constructor(@Element val tracks: List<RSMediaAlt2Song>?) : RecentSongsInterface {
    override fun fetchSongs() = tracks
}

/**
 * The played attribute has no name given, so it is matched by the property name.
 */
@Xml(name = "track")
data class RSMediaAlt2Song constructor(
        @Attribute(name = "title") val ttl: String?,
        @Attribute(name = "artist") val artst: String?,
        @Attribute val played: String?
): RecentSongInterface {
    override fun getTitle() = ttl

    override fun getArtist() = artst

    override fun getTimeStamp() = played
}
