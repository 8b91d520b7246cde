/*
 * Declares a multi-value map type whose shared default instance is EmptyHeaders.
 */
package unnamed

interface ConfigSource : MultiValueMap {

    companion object {
        val defaultInstance: ConfigSource get() = defaultImpl
        private val defaultImpl: ConfigSource = EmptyHeaders
    }
}
