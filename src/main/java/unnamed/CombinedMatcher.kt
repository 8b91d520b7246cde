package unnamed

/**
 * Matches a value that every one of [matchers] matches.
 */
class CombinedMatcher<T>(private val matchers: List<Matcher<in T>>) : Matcher<T> {

    override fun matches(value: T): Boolean = matchers.all { it.matches(value) }
}
