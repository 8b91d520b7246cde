/*
 * Combines Density with a graphics spec and a way to run suspending code in an
 * AwaitPointerEventScope and return its result.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

interface TouchInputHost : Density {
    val viewConfiguration: GraphicsSpec
    suspend fun <R> runInScope(block: suspend AwaitPointerEventScope.() -> R): R
}
