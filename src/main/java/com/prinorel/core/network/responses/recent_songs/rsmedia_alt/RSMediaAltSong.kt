/*
 * Maps one audio element of the alternate recent-songs XML onto RecentSongInterface. It exposes
 * title, artist, a time stamp built from play time and date, and a thumbnail search URL when a
 * resource flag allows it. hasThumbUrl builds that URL itself, so the same flag decides whether a
 * thumbnail is reported.
 */
package com.prinorel.core.network.responses.recent_songs.rsmedia_alt

import android.text.TextUtils

import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.network.responses.recent_songs.RecentSongInterface
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

import timber.log.Timber

import java.net.URLEncoder

/*
    <audio>
      <title>Back Home</title>
      <artist>Oddisee</artist>
      <played_date>20190305</played_date>
      <played_time>09:10</played_time>
    </audio>
    <audio>
 */

@Xml(name = "audio")
data class RSMediaAltSong constructor(
        @PropertyElement(name = "title") val ttl: String?,
        @PropertyElement(name = "artist") val artst: String?,
        @PropertyElement val played_date: String?,
        @PropertyElement val played_time: String?
        ): RecentSongInterface  {

    override fun getTitle() = ttl

    override fun getArtist() = artst

    override fun getTimeStamp(): String? {
        // Time comes before date, e.g. 09:10 and 20190305 give "09:10 20190305"; a missing field
        // appears as the text null.
        return "$played_time $played_date"
    }

    override fun hasThumbUrl(): Boolean {
        // Rebuilds and logs the URL on every call.
        return !TextUtils.isEmpty(thumbnailUrl)
    }

    override fun getThumbnailUrl(): String? {
        RadioServersSkinsApp.applicationContext().resources?.run {
            if (getBoolean(R.bool.use_song2img)) {
                val nonce = getString(R.string.song2img_nonce)
                // Title and artist are URL-encoded so the term stays one query value, e.g.
                // "Back Home" by "Oddisee" gives term=Back+Home+Oddisee.
                val thumbUrl = "http://thumbs.example/song2img/search/?term=${title?.trim()?.let { URLEncoder.encode(it, "UTF-8") }}+${artist?.trim()?.let { URLEncoder.encode(it, "UTF-8") }}&out=url&_nonce=$nonce"
                Timber.d("getThumbnailUrl: $thumbUrl")
                return thumbUrl
            }
        }
        // Reached when the flag is off or resources are null.
        return null
    }
}
