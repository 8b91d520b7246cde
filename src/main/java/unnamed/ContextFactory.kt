package unnamed

import com.launchdarkly.sdk.LDContext

interface ContextFactory {
    /**
     * Builds an LDContext from the given id, email and country.
     */
    fun buildContext(id: String, email: String, country: String): LDContext

    fun getContext(): LDContext
}
