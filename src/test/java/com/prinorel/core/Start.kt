/*
 * hostStreams must run before the activity is built, so the MediaPlayer shadow knows every station
 * stream the app may play.
 */
package com.prinorel.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prinorel.core.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric, its host here: opens the launcher activity, runs it for a
 * few seconds, prints what the screen shows and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class Start {
    @Test
    fun start() {
        hostStreams()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runMain(6000)
        val root = activity.window.decorView
        // Walks the view tree depth first, keeping the text of every shown TextView whose text is
        // not blank.
        fun texts(v: View): List<CharSequence> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
                else listOfNotNull((v as? TextView)?.text?.takeIf { v.isShown && it.isNotBlank() })
        println("Screen shows: " + texts(root).joinToString(" | "))
        // The configured screen is 411 by 731 dp at xhdpi, two pixels per dp, so 822 by 1462
        // pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so quality 100 is ignored; the target directory must already exist.
        File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
