/*
 * Wraps a mutable Int property reference; the class declares no members of its own.
 */
package unnamed

import kotlin.reflect.KMutableProperty0

internal class MutableIntReference(private val reference: KMutableProperty0<Int>)
