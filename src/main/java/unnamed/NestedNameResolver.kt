package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

abstract class NestedNameResolver : x7a<String>() {

    protected abstract fun joinName(parentName: String, childName: String): String

    protected abstract fun getElementName(descriptor: SerialDescriptor, index: Int): String

    /**
     * Final, so every element name passes through qualifyName and subclasses cannot return it
     * unqualified.
     */
    final override fun SerialDescriptor.W(index: Int): String {
        return qualifyName(getElementName(this, index))
    }

    /**
     * A null V() is passed to joinName as an empty parent name.
     */
    protected fun qualifyName(nestedName: String): String = joinName(V().orEmpty(), nestedName)
}
