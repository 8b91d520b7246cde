/*
 * Declares how to build an LDContext from user fields, with an optional country code, and how to
 * fetch one.
 */
package unnamed

import com.launchdarkly.sdk.LDContext

interface ContextFactory {
    fun buildContext(userId: String, email: String, countryCode: String?): LDContext

    fun getContext(): LDContext
}
