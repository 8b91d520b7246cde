package unnamed

import io.ktor.client.engine.HttpClientEngineCapability as CapabilityKey
import io.ktor.client.plugins.HttpTimeoutConfig

/** Http timeout capability. */
data object HttpTimeoutCapability : CapabilityKey<HttpTimeoutConfig>
