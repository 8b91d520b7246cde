/*
 * An interface with a single close operation that implementers must provide.
 */
package unnamed

interface ResourceHandle {
    fun close()
}
