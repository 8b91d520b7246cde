package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

/** The element names of serial descriptors. */
object DescriptorNames {

    /** The names of all [descriptor]'s elements, in a set. */
    fun collectElementNames(descriptor: SerialDescriptor): Set<String> =
        (0 until descriptor.elementsCount).mapTo(HashSet(descriptor.elementsCount)) { descriptor.getElementName(it) }
}
