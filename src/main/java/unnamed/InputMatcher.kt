/*
 * Sealed base whose subclasses match input between start and end against a receiver.
 */
package unnamed

sealed class InputMatcher<in Receiver>(
    open val length: Int?,
    val whatThisExpects: String
) {
    abstract fun match(storage: Receiver, input: CharSequence, start: Int, end: Int): MatchResult
}
