/*
 * Fetches a recent-songs feed without blocking and parses it into one of several XML models,
 * reporting the outcome through the callback inherited from BaseRequest. execute runs the base
 * step first, then enqueues the request on the shared OkHttp client. Transport failures and parse
 * failures both end in onError, and a parsed feed ends in onSuccess. The model is picked by a
 * string resource that is read when the request object is built.
 */
package com.prinorel.core.network.requests

import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.network.APIManager
import com.prinorel.core.network.responses.recent_songs.rsmedia.RSMediaRecentSongs
import com.prinorel.core.network.responses.recent_songs.rsmedia_alt.RSMediaAltRecentSongs
import com.prinorel.core.network.responses.recent_songs.rsmedia_alt2.RSMediaAlt2RecentSongs
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import com.prinorel.core.network.responses.recent_songs.securenetsystems.SNSRecentSongs

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import timber.log.Timber

class GetRecentSongsRequest(url: String): BaseRequest<RecentSongsInterface>(url = url) {

    /**
     * Compared in onResponse against exact class names; any other value falls through to the
     * SNSRecentSongs model.
     */
    private var format = RadioServersSkinsApp.applicationContext().getString(R.string.recent_songs_format)

    override fun execute() {
        super.execute()
        APIManager.okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.e(e)
                callback?.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the body once parsing ends; with a null body or a null callback
                // nothing is parsed and no callback runs.
                response.body?.use {
                    callback?.let { callback ->
                        val recentSongsInterface: RecentSongsInterface = try {
                            // The match is exact and case-sensitive, so "rsmediarecentsongs" would
                            // be parsed as SNSRecentSongs.
                            when(format) {
                                "RSMediaRecentSongs" -> APIManager.tikXml.read(it.source(), RSMediaRecentSongs::class.java)
                                "RSMediaAltRecentSongs" -> APIManager.tikXml.read(it.source(), RSMediaAltRecentSongs::class.java)
                                "RSMediaAlt2RecentSongs" -> APIManager.tikXml.read(it.source(), RSMediaAlt2RecentSongs::class.java)
                                else -> APIManager.tikXml.read(it.source(), SNSRecentSongs::class.java)
                            }
                        } catch (e: IOException) {
                            Timber.e(e)
                            callback.onError(e)
                            // Leaves onResponse so onSuccess is skipped; use still closes the
                            // body.
                            return
                        } catch (e: AssertionError) {
                            // TikXml fails this way on a body that is not XML at all, e.g. a
                            // plain-text error page.
                            Timber.e(e)
                            // Wrapped so callers only ever receive an IOException from onError.
                            callback.onError(IOException(e))
                            return
                        }

                        callback.onSuccess(recentSongsInterface)
                    }
                }
            }
        })
    }
}
