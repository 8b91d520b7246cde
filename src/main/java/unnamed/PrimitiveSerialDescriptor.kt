/*
 * Describes a serializable primitive by its serial name and primitive kind. It reports zero
 * elements, and every per-element lookup throws IllegalStateException.
 */
package unnamed

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor

internal class PrimitiveSerialDescriptor  constructor(
    override val serialName: String,
    override val kind: PrimitiveKind
) : SerialDescriptor {

    private fun throwNoElements(): Nothing {
        throw IllegalStateException("Primitive descriptor does not have elements")
    }

    override fun getElementIndex(name: String): Int = throwNoElements()
    override val elementsCount: Int get() = 0
    override fun getElementName(index: Int): String = throwNoElements()
    override fun getElementAnnotations(index: Int): List<Annotation> = throwNoElements()
    override fun getElementDescriptor(index: Int): SerialDescriptor = throwNoElements()
    override fun isElementOptional(index: Int): Boolean = throwNoElements()

    /**
     * Two descriptors are equal when both the name and the kind match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrimitiveSerialDescriptor) return false
        return (serialName == other.serialName && kind == other.kind)
    }

    /**
     * The name hash plus 31 times the kind hash, so descriptors that are equal here also get the
     * same hash code.
     */
    override fun hashCode(): Int {
        return serialName.hashCode() + 31 * kind.hashCode()
    }

    /**
     * Only the serial name is printed; the kind is left out.
     */
    override fun toString(): String {
        return "PrimitiveDescriptor($serialName)"
    }
}
