/*
 * A Matcher that accepts any value, null included.
 */
package unnamed

object AcceptAllMatcher : Matcher<Any?> {

    override fun matches(value: Any?): Boolean {
        return true
    }
}
