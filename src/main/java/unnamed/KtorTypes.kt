package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook

/**
 * The HTTP mirror files name ktor's public client types by their own names; these join them to
 * the ktor types the build has.
 */
typealias PluginHandler<HookHandler> = ClientHook<HookHandler>
typealias ServiceConfig = HttpClient
typealias ApiConfig = HttpClient
