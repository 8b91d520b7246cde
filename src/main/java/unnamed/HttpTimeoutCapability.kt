package unnamed

import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.client.plugins.HttpTimeoutConfig

/** Http timeout capability. */
data object HttpTimeoutCapability : HttpClientEngineCapability<HttpTimeoutConfig>
