package unnamed

/**
 * Verify that the current value of a matchable state
 * has a specific expected value.
 */
class ExpectedValueMatcher<T, E>(
    private val expectedValue: E,
    private val getter: (T) -> E,
) : Matcher<T> {
    /**
     * Uses ==, so the equals of E decides the match, and a null matches only null.
     */
    override fun matches(value: T): Boolean = getter(value) == expectedValue
}
