/*
 * Wraps an Int in an inline value class with three shared instances: zeroValue holds 0, oneValue
 * holds 1 and twoValue holds 2.
 */
package unnamed

@JvmInline
public value class ValueKind(private val value: Int) {
    public companion object {
        private val twoValueInstance: ValueKind = ValueKind(value = 0)
        private val oneValueInstance: ValueKind = ValueKind(value = 1)
        private val ZERO_VALUE_PLACEHOLDER: ValueKind = ValueKind(value = 2)

        public val zeroValue: ValueKind
            get() = twoValueInstance

        public val twoValue: ValueKind
            get() = ZERO_VALUE_PLACEHOLDER

        public val oneValue: ValueKind
            get() = oneValueInstance
    }
}
