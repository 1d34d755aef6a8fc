/*
 * Bridges a service's Rx stream to LiveData: the constructor passes the service's subscribe
 * function a fresh observer, whose onNext stores each value in data, and keeps the returned
 * observer for onCleared to dispose. The two subclasses bind it to their services and expose data
 * read-only.
 */
package com.prinorel.core.models.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.prinorel.core.services.PlayerState
import com.prinorel.core.services.PlayerStateService
import com.prinorel.core.services.RecentSongsService

import io.reactivex.observers.DisposableObserver

/**
 * Holds the latest value that a service publishes, until the view model is cleared.
 */
open class ServiceViewModel<T : Any>(subscribe: (DisposableObserver<T>) -> DisposableObserver<T>) : ViewModel() {
    protected val data = MutableLiveData<T>()

    private val observer = subscribe(object : DisposableObserver<T>() {
        override fun onNext(t: T) {
            data.value = t
        }

        // An error or completion leaves data at its last value.
        override fun onError(e: Throwable) {}

        override fun onComplete() {}
    })

    override fun onCleared() {
        observer.dispose()
    }
}

class RecentSongsViewModel : ServiceViewModel<List<RecentSong>>(RecentSongsService::observerState) {
    val recentSongs: LiveData<List<RecentSong>> = data
}

class PlayerStateViewModel : ServiceViewModel<PlayerState>(PlayerStateService::observerState) {
    val state: LiveData<PlayerState> = data
}
