/*
 * An inline wrapper over an Int. The constructor is private, so the only instances are the
 * companion's three constants 0, 1 and 2.
 */
package unnamed

@JvmInline
internal value class ValueHolder3 private constructor(private val value: Int) {
    public companion object Factory {
        public val first: ValueHolder3 = ValueHolder3(0)

        public val second: ValueHolder3 = ValueHolder3(1)

        public val third: ValueHolder3 = ValueHolder3(2)
    }
}
