package unnamed

/**
 * Values that analytics event properties take.
 */
object PropertyValue {
    /**
     * One value of a property, sent as [value].
     */
    interface Entry {
        val value: String
    }
}
