/*
 * Declares a contract for setting Compose content and querying attachment and disposal.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ComposeHost2 {
    fun dispose()
    fun isDisposed(): Boolean
    fun setContent(content: @Composable () -> Unit)
    fun isAttached(): Boolean
}
