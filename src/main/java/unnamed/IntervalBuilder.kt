/*
 * Stores a tag, a request filter and two suspend callbacks that yield OldTokens, and returns each
 * through a getter function. Until setStep or setAction replaces them, both callbacks return null,
 * and the filter accepts every request.
 */
package unnamed

import io.ktor.client.request.HttpRequestBuilder

class IntervalBuilder {

    private var tag: String? = null

    private var action: suspend (TokenRefreshRequest) -> OldTokens? = { null }
    private var step: suspend () -> OldTokens? = { null }
    private var filter: (HttpRequestBuilder) -> Boolean = { true }

    fun tag(): String? = tag
    fun step(): suspend () -> OldTokens? = step
    fun action(): suspend (TokenRefreshRequest) -> OldTokens? = action
    fun filter(): (HttpRequestBuilder) -> Boolean = filter

    fun setStep(block: suspend () -> OldTokens?) {
        this.step = block
    }

    fun setAction(block: suspend (TokenRefreshRequest) -> OldTokens?) {
        this.action = block
    }
}
