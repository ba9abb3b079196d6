package com.ralrador.host

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.ralrador.MainActivity
import com.ralrador.stubs.Stubs
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the host's part of starting the app, run by the README's start command. Starts the
 * stand-ins, launches MainActivity under Robolectric with the settings pointing at them, lets the
 * start-up sync run and writes what the screen shows to a PNG (-Dstart.png, default
 * target/start.png), whose path it prints.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

    // Compose's test clock drives the frames, so the app's endless animations (the sync overlay's
    // spinner) do not keep the looper busy forever.
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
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
        scenario.close()
    }

    companion object {
        lateinit var stubs: Stubs

        @JvmStatic
        @BeforeClass
        fun startStubs() {
            stubs = Stubs.start()
        }

        @JvmStatic
        @AfterClass
        fun stopStubs() = stubs.stop()
    }
}
