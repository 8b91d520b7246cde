/*
 * Immutable pair of previous and next values in which the Defaults2 object marks a missing side.
 * The with-methods return new copies.
 */
package unnamed

class Neighbors(private val previous: Any?, private val next: Any?) {
    constructor() : this(Defaults2, Defaults2)

    constructor(previous: Any?) : this(previous, Defaults2)

    fun getHasNext(): Boolean {
        // This is an identity check, so a null next still counts as present.
        return next !== Defaults2
    }

    fun getHasPrevious(): Boolean {
        return previous !== Defaults2
    }

    fun getNext(): Any? {
        return this.next
    }

    fun getPrevious(): Any? {
        return this.previous
    }

    fun withNext(newNext: Any?): Neighbors {
        return Neighbors(previous, newNext)
    }

    fun withPrevious(newPrevious: Any?): Neighbors {
        return Neighbors(newPrevious, next)
    }
}
