/*
 * Contract for anything that can take a Compose UI block.
 */
package unnamed

import androidx.compose.runtime.Composable

interface ComposeHost {
    fun setContent(block: @Composable () -> Unit)
}
