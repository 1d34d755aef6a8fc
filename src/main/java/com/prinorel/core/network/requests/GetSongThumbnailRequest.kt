/*
 * Requests a URL whose plain-text answer is a thumbnail address and hands that whole text to
 * onSuccess; transport failures are logged and passed to onError.
 */
package com.prinorel.core.network.requests

import com.prinorel.core.network.APIManager

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import timber.log.Timber

class GetSongThumbnailRequest(url: String): BaseRequest<String>(url = url) {
    override fun execute() {
        super.execute()
        APIManager.okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.e(e)
                callback?.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                response.body?.let {
                    // string() reads the full body and closes it; the text is passed on unchanged.
                    val thumbnailUrl = it.string()
                    callback?.onSuccess(thumbnailUrl)
                }
            }
        })
    }
}
