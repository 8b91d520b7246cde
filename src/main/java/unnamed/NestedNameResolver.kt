/*
 * Produces decoder tags that are nested names. Each element's name is joined onto the name of the
 * enclosing element, and subclasses supply both the join and the element name.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.TaggedDecoder

@OptIn(InternalSerializationApi::class)
abstract class NestedNameResolver : TaggedDecoder<String>() {

    protected abstract fun joinName(parentName: String, childName: String): String

    protected abstract fun getElementName(descriptor: SerialDescriptor, index: Int): String

    /**
     * Final, so every tag goes through qualifyName. For example, under tag "a", element "b"
     * becomes joinName("a", "b").
     */
    final override fun SerialDescriptor.getTag(index: Int): String {
        return qualifyName(getElementName(this, index))
    }

    /**
     * A null currentTagOrNull is passed to joinName as an empty parent name.
     */
    protected fun qualifyName(nestedName: String): String = joinName(currentTagOrNull.orEmpty(), nestedName)
}
