/*
 * Contract for handling a URI passed as a plain String.
 */
package unnamed

interface UriHandler {
    fun handleUri(uri: String)
}
