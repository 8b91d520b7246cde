/*
 * Contract for types that can refresh and fetch a text label, both suspending.
 */
package unnamed

interface Refreshable {
    suspend fun refresh()
    suspend fun fetchLabel(): String
}
