/*
 * Root of a recent-songs feed laid out as below, whose songs TikXml reads as RSMediaAltSong items
 * that fetchSongs returns unchanged.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia_alt

import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/*
    <recent>
      <audio>...</audio>
      <audio>...</audio>
    </recent>
 */

@Xml
data class RSMediaAltRecentSongs constructor(@Element val songs: List<RSMediaAltSong>?) : RecentSongsInterface {
    override fun fetchSongs() = songs
}
