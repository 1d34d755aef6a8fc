/*
 * Shares the radio's play state through a BehaviorSubject: publish pushes a state, getValue reads
 * the latest or null, and observerState subscribes an observer that gets the latest state, then
 * each later one, on the main thread.
 */
package com.prinorel.core.services

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

enum class PlayerState { RADIO_PLAYING, STOPPED }

object PlayerStateService {

    /**
     * Holds no state until the first playback starts.
     */
    private val stateSubject = BehaviorSubject.create<PlayerState>()

    fun observerState(observer: DisposableObserver<PlayerState>): DisposableObserver<PlayerState> {
        return stateSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
    }

    fun getValue(): PlayerState? {
        return stateSubject.value
    }

    fun publish(state: PlayerState) {
        stateSubject.onNext(state)
    }
}
