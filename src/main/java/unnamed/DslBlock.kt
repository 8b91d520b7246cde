/*
 * Sealed base for blocks that draw onto a Compose DrawScope.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope

sealed class DslBlock {
    abstract fun apply(drawScope: DrawScope)

    open var callback: (DslBlock.() -> Unit)? = null

    fun runCallback() {
        // Does nothing when no callback is set.
        callback?.invoke(this)
    }
}
