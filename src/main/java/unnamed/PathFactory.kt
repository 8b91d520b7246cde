/*
 * Helpers for Compose paths: create an empty or wrapping AndroidPath, map a Compose path direction
 * to the platform one, and throw IllegalStateException through fail.
 */
package unnamed

import android.graphics.Path
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Path.Direction as PathDirection

fun createPathBuilder(): Path2 = AndroidPath()

fun toAndroidDirection(direction: PathDirection): Path.Direction {
    return direction.mapDirection()
}

fun Path.createPathBuilderFrom(): Path2 = AndroidPath(this)
fun fail(message: String): Nothing = throw IllegalStateException(message)

/**
 * The when covers both directions, so it needs no else branch.
 */
private fun PathDirection.mapDirection(): Path.Direction =
    when (this) {
        PathDirection.CounterClockwise -> Path.Direction.CCW
        PathDirection.Clockwise -> Path.Direction.CW
    }
