/*
 * Keeps the current station's recently played songs in a BehaviorSubject that callers subscribe to
 * through observerState or read through getValue and getLatest. configureSongsFetch reads the feed
 * URL for StationManager.currentStation, converts a non-empty response into RecentSong objects and
 * emits them. fetchThumbnailsIfNecessary then resolves thumbnail URLs, and updateTrack re-emits
 * the list as each URL arrives. The fetch runs on first use and every 25 seconds after that, and
 * reload emits an empty list before fetching.
 */
package com.prinorel.core.services

import com.norlazo.utils.AppModelHelper
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.prinorel.core.models.view_models.RecentSong
import com.prinorel.core.network.requests.GetRecentSongsRequest
import com.prinorel.core.network.requests.GetSongThumbnailRequest
import com.prinorel.core.network.requests.RequestCallback
import com.prinorel.core.network.responses.recent_songs.rsmediaserver.RecentSongsInterface
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

object RecentSongsService {

     /**
     * @return subscribable recent songs object
     */
    private var recentSongsSubject = BehaviorSubject.create<List<RecentSong>>()

    /**
     * Holds thumbnail URLs that are already resolved, keyed by the song's toString() so entries
     * carry over to the new RecentSong objects built on each refresh; a null or empty entry counts
     * as missing.
     */
    private val songToThumbUrlMap =  HashMap<String, String?>()

    init {

        // Reading StationManager.currentStation here initializes StationManager first, so the
        // saved station selection is in place before the first request.
        configureSongsFetch()

        // periodically refresh the recent songs feed
        Observable.interval(25, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { configureSongsFetch() }
    }

    /**
     *
     * @param observer DisposableObserver<List<RecentSong>>
     * @return observer with lifecycle management
     */
    fun observerState(observer: DisposableObserver<List<RecentSong>>): DisposableObserver<List<RecentSong>> {

        // Because this is a BehaviorSubject, the observer gets the latest list right away and
        // every later emission on the main thread; dispose the returned observer to stop updates.
        return recentSongsSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
    }

    /**
     *
     * @return the current list of recent songs, if available
     */
    fun getValue(): List<RecentSong>? {
        return recentSongsSubject.value
    }

    fun getLatest(): RecentSong? {

        // Returns null before the first successful fetch and also right after reload, because the
        // list emitted then is empty.
        return getValue()?.firstOrNull()
    }

    fun reload() {
        // Emitting an empty list first clears the previous station's songs from subscribers while
        // the new feed loads.
        recentSongsSubject.onNext(emptyList())
        configureSongsFetch()
    }

    internal fun configureSongsFetch() {

        val feedUrl = AppModelHelper.getRecentSongsFeedUrl(StationManager.currentStation.getStationInd())

        if (feedUrl != null) {

            GetRecentSongsRequest(feedUrl)
                    .addCallback(object : RequestCallback<RecentSongsInterface> {

                        override fun onSuccess(result: RecentSongsInterface) {

                            if (result.hasContent()) {
                                // convert to the local version
                                val recentSongs = convert(result)
                                recentSongsSubject.onNext(recentSongs)
                                // Runs after the emission, so subscribers get the songs first and
                                // thumbnails arrive in later emissions.
                                fetchThumbnailsIfNecessary(recentSongs)
                            }
                        }

                        override fun onError(e: Exception) {
                            Timber.e(e)
                        }
                    }).execute()
        } else {
            Timber.d("configureSongsFetch(), no feedUrl available")
        }
    }

    /**
     *
     * @param songs List<RecentSong>
     */
    internal fun fetchThumbnailsIfNecessary(songs: List<RecentSong>) {

        val resources = RadioServersSkinsApp.applicationContext().resources
        // Resolves thumbnails when the use_song2img flag is set or when no resources object is
        // available.
        if (resources == null || resources.getBoolean(R.bool.use_song2img)) {

            for (track in songs) {

                val cachedUrl = songToThumbUrlMap.get(track.toString())

                if (!cachedUrl.isNullOrEmpty()) {
                    // A cache hit still re-emits the whole list, once for each cached song, so ten
                    // cached songs produce ten emissions.
                    updateTrack(track, cachedUrl)
                } else {

                    val fetchUrl = track.thumbnailUrl

                    if (fetchUrl != null) {
                        GetSongThumbnailRequest(fetchUrl)
                                .addCallback(object : RequestCallback<String> {
                                    override fun onSuccess(result: String) {
                                        songToThumbUrlMap.put(track.toString(), result)
                                        updateTrack(track, result)
                                    }

                                    override fun onError(e: Exception) {
                                    }
                                }).execute()
                    }
                }
            }
        }
    }

    /**
     *
     * @param songToUpdate RecentSong
     * @param thumbnailUrl String
     */
    internal fun updateTrack(songToUpdate: RecentSong, thumbnailUrl: String?) {

        // Builds a new list each time, so subscribers get a distinct list instance, but the
        // matched song is changed in place. For example, with [A, B, C] and B matched, the emitted
        // list is [A, B, C] in the same order with B's thumbnailUrl replaced. With no current
        // value, an empty list is emitted.
        val updateSongsList = ArrayList<RecentSong>()

        getValue()?.let {
            for (song in it) {

                if (song == songToUpdate) {
                    song.thumbnailUrl = thumbnailUrl
                }
                updateSongsList.add(song)
            }
        }
        recentSongsSubject.onNext(updateSongsList)
    }


    /**
     *
     * @param songs from the network call
     * @return songs structured for app internal use
     */
    internal fun convert(songs: RecentSongsInterface): List<RecentSong> {

        val recentUiSongs = ArrayList<RecentSong>()

        if (songs.hasContent()) {

            val listOfSongs = songs.fetchSongs()
            if (listOfSongs != null) {

                for (rsi in listOfSongs) {
                    // At this point thumbnailUrl holds the URL that fetchThumbnailsIfNecessary
                    // requests; the result of that request replaces it.
                    recentUiSongs.add(RecentSong(rsi.title, rsi.artist, rsi.thumbnailUrl))
                }
            }
        }

        return recentUiSongs
    }
}
