package unnamed

internal interface ValueHolder {

    /**
     * A single string value that each implementer supplies.
     */
    val value: String
}
