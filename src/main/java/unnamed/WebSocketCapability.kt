package unnamed

import io.ktor.client.engine.HttpClientEngineCapability as Capability

/**
 * Data object: single instance whose toString prints just the object's name.
 */
data object WebSocketCapability : Capability<Unit>
