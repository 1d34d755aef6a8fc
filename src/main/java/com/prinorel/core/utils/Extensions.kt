/*
 * Helpers that hand an email address, phone number, street address or URL to other apps through
 * implicit intents, pick a drawable for a social item, and load or prefetch images with Picasso.
 */
package com.prinorel.core.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView

import com.norlazo.models.SocialItem
import com.prinorel.core.R
import com.prinorel.core.RadioServersSkinsApp
import com.squareup.picasso.Picasso

fun Context.sendEmail(address: String) = startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))

fun String.makeACall() = startExternal(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$this")))

fun String.shareAddressWithMap() = startExternal(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(this))))

fun String.launchExternalWebPage() = startExternal(Intent(Intent.ACTION_VIEW, Uri.parse(this)))

/**
 * The application context is not an activity, so starting one from it needs
 * FLAG_ACTIVITY_NEW_TASK; if no app handles the intent, startActivity throws.
 */
private fun startExternal(intent: Intent) =
        RadioServersSkinsApp.applicationContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/**
 * Exact, case-sensitive match; any other type, null included, gets the web icon.
 */
fun SocialItem.getIconResFromType() = when (type) {
    "facebook" -> R.drawable.ic_facebook
    "twitter" -> R.drawable.ic_twitter
    "instagram" -> R.drawable.ic_instagram
    "youtube" -> R.drawable.ic_youtube
    else -> R.drawable.ic_web
}

fun Context.bindImagePicasso(url: String?, imageView: ImageView) = Picasso.with(this).load(url).into(imageView)

/**
 * Warms Picasso's cache, which skips images it already holds.
 */
fun preFetchImageIfNecessary(context: Context, url: String?) {
    if (!url.isNullOrEmpty()) Picasso.with(context).load(url).fetch()
}
