/*
 * Exposes a nullable composable lambda over P through a read-only property.
 */
package unnamed

import androidx.compose.runtime.Composer

class ContentHolder<P> {
    private var _content: ((P, Composer, Int) -> Unit)? = null

    val content: ((P, Composer, Int) -> Unit)?
        get() = _content
}
