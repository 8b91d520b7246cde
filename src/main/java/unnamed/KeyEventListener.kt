/*
 * Compose node contract that receives Android key down and key up events.
 */
package unnamed

import android.view.KeyEvent
import androidx.compose.ui.node.DelegatableNode

interface KeyEventListener : DelegatableNode {
    fun onKeyDown(event: KeyEvent): Boolean

    fun onKeyUp(event: KeyEvent): Boolean
}
