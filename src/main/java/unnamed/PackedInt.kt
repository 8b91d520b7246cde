/*
 * Inline value class wrapping one private Int, usually represented as that bare Int at runtime.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class PackedInt(private val packedValue: Int)
