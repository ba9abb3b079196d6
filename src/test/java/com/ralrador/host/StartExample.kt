package com.ralrador.host

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ralrador.StubbedAppTest
import java.io.File
import org.junit.Test

/**
 * Not a test: the host's part of starting the app, run by the README's start command. With the
 * stand-ins started (StubbedAppTest), it launches MainActivity under Robolectric with the settings
 * pointing at them, lets the start-up sync run and writes what the screen shows to a PNG
 * (-Dstart.png, default target/start.png), whose path it prints.
 */
class StartExample : StubbedAppTest() {

    @Test
    fun start() {
        val scenario = launch()
        val end = System.currentTimeMillis() + 8_000
        while (System.currentTimeMillis() < end) {
            compose.waitForIdle()
            Thread.sleep(50)
        }
        val png = File(System.getProperty("start.png") ?: "target/start.png").absoluteFile
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Backend calls: ${stubs.backend.calls}")
        println("Screen: $png")
    }
}
