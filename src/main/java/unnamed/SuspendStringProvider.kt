/*
 * Declares a single suspending call that yields a String, for implementers to supply.
 */
package unnamed

interface SuspendStringProvider {
    suspend fun fetch(): String
}
