/*
 * Reduces a list of matchers to one: no matcher accepts all, one is returned as is, and more are
 * combined.
 */
package unnamed

fun <T> combinePredicates(predicates: List<Matcher<in T>>): Matcher<T> {
    return when (predicates.size) {
        0 -> AcceptAllMatcher
        1 -> predicates.single() as Matcher<T>
        else -> CombinedMatcher(predicates)
    }
}
