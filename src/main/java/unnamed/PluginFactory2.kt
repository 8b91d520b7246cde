/*
 * A plugin factory for an HttpClient. create makes a fresh config, applies the caller's block to
 * it, and wraps the key, config and body in a PluginHost. install hands the client to that host.
 */
package unnamed

import io.ktor.client.HttpClient

private class PluginFactory2<PluginConfigT : Any>(
    name: String, private val createConfiguration: () -> PluginConfigT, private val body: PluginConfigScope<PluginConfigT>.() -> Unit
) : PluginFactory<PluginConfigT> {
    override val key: PluginKey<PluginHost<PluginConfigT>> = PluginKey<PluginHost<PluginConfigT>>(name, typeInfo<PluginHost<PluginConfigT>>())

    override fun install(plugin: PluginHost<PluginConfigT>, scope: HttpClient) {
        plugin.install(scope)
    }

    override fun create(block: PluginConfigT.() -> Unit): PluginHost<PluginConfigT> {
        val config: PluginConfigT = this.createConfiguration()
        config.block()
        return PluginHost<PluginConfigT>(this.key, config, this.body)
    }
}
