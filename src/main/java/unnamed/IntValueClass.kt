/*
 * Wraps an Int in an inline value class and keeps shared instances in the companion; the ones for
 * zero and two are reachable through read-only properties.
 */
package unnamed

@JvmInline
value class IntValueClass(val value : Int) {

    companion object {
        private val ValueZero: IntValueClass = IntValueClass(0)
        private val ValueOne: IntValueClass = IntValueClass(1)
        private val ValueTwo: IntValueClass = IntValueClass(2)
        val valueZero: IntValueClass
            get() {
                return ValueZero
            }
        val valueTwo: IntValueClass
            get() {
                return ValueTwo
            }
    }
}
