package com.lansanor.android.emsp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the app (ElliApplication, MainActivity, the backend stand-in), prints
 * the texts of the first screen and saves it as target/start-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun start() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val destination = scenario.destinationAfterStart()
            scenario.onActivity { activity ->
                println("Start screen: " + destination?.let { activity.resources.getResourceEntryName(it) })
                val root = activity.window.decorView
                texts(root).forEach { println("  $it") }
                // createBitmap rejects a zero width or height, so a window not yet laid out still
                // gives a 1×1 bitmap.
                val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // The path is relative to the working directory, and the target directory must
                // already exist or opening the stream throws.
                File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: target/start-screen.png")
            }
        }
    }

    /**
     * The visibility test comes first, so a hidden group drops its whole subtree; blank texts are
     * dropped and other views give nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
