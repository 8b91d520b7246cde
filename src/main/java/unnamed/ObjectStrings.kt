/*
 * Debug string helpers: simple class name, identity hash in hex, and a continuation label that
 * falls back to the class name if toString throws.
 */
package unnamed

import kotlin.coroutines.Continuation

internal fun Any.classSimpleName() =
    this::class.java.simpleName

internal fun Any.hexAddress() =
    Integer.toHexString(System.identityHashCode(this))

internal fun Continuation<*>.describeContinuation(): String {
    return if (this is NamedContinuation) {
        toString()
    } else {
        runCatching { "$this@${hexAddress()}" }.getOrElse { "${this::class.java.name}@${hexAddress()}" }
    }
}
