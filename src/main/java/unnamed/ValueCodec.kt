package unnamed

abstract class ValueCodec<T : Any>(isNullableAllowed: Boolean) : BaseCodec<T>(isNullableAllowed) {
    /**
     * May return null, and toStrings also accepts null.
     */
    abstract fun getDefaultValue(): T?

    abstract fun toStrings(value: T?): List<String>
}
