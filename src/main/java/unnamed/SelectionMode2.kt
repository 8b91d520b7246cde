/*
 * An Int-backed inline selection mode with four named constants, whose values run from 0 through
 * 3.
 */
package unnamed

@JvmInline
value class SelectionMode2(val value: Int) {
    companion object {
        val ModeZero: SelectionMode2 = SelectionMode2(0)
        val ModeOne: SelectionMode2 = SelectionMode2(1)
        val ModeTwo: SelectionMode2 = SelectionMode2(2)
        val ModeThree: SelectionMode2 = SelectionMode2(3)
    }
}
