/*
 * Declares a singleton Ktor engine capability for WebSocket support, typed with Unit.
 */
package unnamed

import io.ktor.client.engine.HttpClientEngineCapability

data object WebSocketCapability : HttpClientEngineCapability<Unit>
