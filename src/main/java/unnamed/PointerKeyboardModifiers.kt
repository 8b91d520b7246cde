/*
 * An inline wrapper over one packed Int; only this module can construct it.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class PointerKeyboardModifiers internal constructor(private val packedValue: Int)
