/*
 * Compares the input slice from start to end with one fixed string, case-sensitively; an exact
 * match returns null, and anything else returns ct6.e(expected).
 */
package unnamed

class PredefinedStringMatcher<Receiver>(
    private val expected: String,
) : InputMatcher<Receiver>(
    expected.length,
    "the predefined string $expected"
) {
    override fun match(storage: Receiver, input: CharSequence, start: Int, end: Int): ct6? {
        return if (input.subSequence(start, end).toString() == expected) null
        else ct6.e(expected)
    }
}
