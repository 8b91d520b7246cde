package unnamed

interface ValueHolder {

    /**
     * A single string value that each implementer supplies.
     */
    val value: String
}
