/*
 * Collects name-value pairs as ValueElement entries, keeping duplicates, and iterates them in
 * insertion order.
 */
package unnamed

class AttributeSequence : Sequence<ValueElement> {

    private val attributes = mutableListOf<ValueElement>()

    fun addAttribute(
        name: String?,
        value: Any?
    ) {
       attributes.add(ValueElement(name,value))
    }

    override fun iterator(): Iterator<ValueElement>
            = attributes.iterator()

}
