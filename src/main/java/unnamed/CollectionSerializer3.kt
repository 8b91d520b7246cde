/*
 * Serializer base for Collection types that takes the size and iteration directly from the
 * collection and leaves the rest to AbstractCollectionSerializer.
 */
package unnamed

import kotlin.PublishedApi
import kotlinx.serialization.KSerializer

@PublishedApi
internal abstract class CollectionSerializer<E, C : Collection<E>, B> :
    AbstractCollectionSerializer<E, C, B> {
    constructor(element: KSerializer<E>) : super(element)

    override fun C.collectionSize(): Int = size

    override fun C.collectionIterator(): Iterator<E> = iterator()
}
