/*
 * Copies every entry of another Attributes into this one, replacing values under shared keys.
 */
package unnamed

import io.ktor.util.AttributeKey
import io.ktor.util.Attributes

public fun Attributes.copyAttributes(other: Attributes) {
    other.allKeys.forEach { key ->
        @Suppress("UNCHECKED_CAST")
        val typedKey = key as AttributeKey<Any>
        this.put(typedKey, other[typedKey])
    }
}
