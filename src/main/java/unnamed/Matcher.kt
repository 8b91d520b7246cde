package unnamed

/**
 * Decides whether a value matches; [AcceptAllMatcher] takes every value, [ExpectedValueMatcher]
 * compares one read of it with an expected value.
 */
fun interface Matcher<in T> {
    fun matches(value: T): Boolean
}
