/*
 * RequestCallback reports a typed result or an exception; addCallback returns the request itself
 * so the call can be chained before execute.
 */
package com.prinorel.core.network.requests

import okhttp3.Request

interface RequestCallback<T> {
    fun onSuccess(result: T)

    fun onError(e: Exception)
}

/**
 * Subclasses call super.execute(), which builds the request, then send it.
 */
abstract class BaseRequest<T>(val url: String) {
    /**
     * Unset, and throwing on read, until execute runs.
     */
    lateinit var request: Request
    var callback: RequestCallback<T>? = null

    fun addCallback(cb: RequestCallback<T>): BaseRequest<T> {
        callback = cb
        return this
    }

    open fun execute() {
        request = Request.Builder().url(url).build()
    }
}
