/*
 * Int-backed constants; only down and cancel are public, and each copy equals its original.
 */
package unnamed

@JvmInline
value class qn6(val value: Int) {

    companion object {
         val down = qn6(1)
         val cancel = qn6(2)
        private val downCopy = down
        private val cancelCopy = cancel
        private val move = qn6(3)
        private val downCopyCopy = downCopy
    }
}
