/*
 * Exposes a descriptor's element descriptors and names as Iterables that read elements lazily, in
 * order from index 0.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

internal fun SerialDescriptor.getElementDescriptors(): Iterable<SerialDescriptor> =
    object : Iterable<SerialDescriptor> {
        override fun iterator(): Iterator<SerialDescriptor> = object : Iterator<SerialDescriptor> {
            private var index = elementsCount

            override fun hasNext(): Boolean = index > 0

            // index counts down from elementsCount and is read before the decrement, so with three
            // elements it goes 3, 2, 1 and returns positions 0, 1, 2.
            override fun next(): SerialDescriptor = getElementDescriptor(elementsCount - index--)
        }
    }

internal fun SerialDescriptor.getElementNames(): Iterable<String> = object : Iterable<String> {
    override fun iterator(): Iterator<String> = object : Iterator<String> {
        private var index = elementsCount

        override fun hasNext(): Boolean = index > 0

        override fun next(): String = getElementName(elementsCount - index--)
    }
}
