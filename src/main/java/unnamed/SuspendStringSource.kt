/*
 * Supplies a string through a suspending load call.
 */
package unnamed

internal interface SuspendStringSource {
    suspend fun loadString(): String
}
