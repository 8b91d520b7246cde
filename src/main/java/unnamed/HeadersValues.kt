package unnamed

class HeadersValues(values: Map<String, List<String>>) : StringValuesBase(true, values),
    ConfigSource {

    /**
     * Prints as "Headers " followed by the entries.
     */
    override fun toString(): String = "Headers ${entries()}"
}
