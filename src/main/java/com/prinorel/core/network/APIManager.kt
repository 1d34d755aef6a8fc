/*
 * Shared OkHttp client and a TikXml parser that skips unmapped XML rather than throwing.
 */
package com.prinorel.core.network

import com.tickaroo.tikxml.TikXml

import okhttp3.OkHttpClient

object APIManager {
    val okHttpClient = OkHttpClient()

    val tikXml: TikXml = TikXml.Builder().exceptionOnUnreadXml(false).build()
}
