/*
 * Coroutine context element carrying a mutable boolean, false by default, and looked up by its
 * companion Key.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField

@PublishedApi
internal class FlagContextElement : AbstractCoroutineContextElement(Key) {
    @JvmField
    var enabled = false

    companion object Key : CoroutineContext.Key<FlagContextElement>
}
