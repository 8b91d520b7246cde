/*
 * Presents a serial descriptor as nullable, appending "?" to its name and delegating the remaining
 * descriptor members to the wrapped one.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class NullableDescriptor(val original: SerialDescriptor) : SerialDescriptor by original, KeySetProvider {
    override val serialName: String = original.serialName + "?"
    override val isNullable: Boolean = true

    /**
     * Collected once at construction, so getKeys hands back this same set on each call.
     */
    private val elementNames = DescriptorNames.collectElementNames(original)

    override fun getKeys(): Set<String> {
        return elementNames
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableDescriptor) return false

        if (original != other.original) return false

        return true
    }

    override fun hashCode(): Int {
        // Derived only from the wrapped descriptor, consistent with equals.
        return original.hashCode() * 31
    }

    override fun toString(): String = "$original?"
}
