/*
 * Base view model that declares suspend operations to sync, reset, fetch a token and fetch a
 * status.
 */
package unnamed

abstract class AsyncActions : ViewModelBase() {

    abstract suspend fun sync()

    abstract suspend fun reset()

    abstract suspend fun fetchToken(): String

    abstract suspend fun fetchStatus(): StatusResult

}
