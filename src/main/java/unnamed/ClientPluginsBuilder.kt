package unnamed

import io.ktor.client.HttpClient

/**
 * Collects plugin and custom configuration, then applies it to an HttpClient in installAll.
 */
public class ClientPluginsBuilder<T : ProxySettings> {

    /**
     * Accumulated configuration block for [T], extended by [configure].
     */
    public var configureBlock: (T.() -> Unit) = { noOpConfig(this) }
        private set

    public var useDefaultTransformers: Boolean = true
        private set

    public var followRedirects: Boolean = true
        private set

    public var expectSuccess: Boolean = false

    private val pluginInstallers = mutableMapOf<PluginKey<*>, (HttpClient) -> Unit>()

    private val pluginConfigurers = mutableMapOf<PluginKey<*>, Any.() -> Unit>()

    private val customConfigs = mutableMapOf<String, HttpClient.() -> Unit>()

    private var developmentMode = DevelopmentMode.isEnabled()

    private fun chainConfigs(
        oldConfigBlock: T.() -> Unit,
        newConfigBlock: T.() -> Unit,
        config: T
    ) {
        oldConfigBlock(config)
        newConfigBlock(config)
    }

    private fun noOpConfig(config: T) {}

    private fun noOp(config: Any) {}
    private fun chainInstall(oldConfig: (Any.() -> Unit)?, newConfig: Any.() -> Unit, config: Any) {
        oldConfig?.invoke(config)
        newConfig(config)
    }

    /**
     * Prepares [plugin] with the configuration collected for its key, installs it into [scope]
     * and stores the prepared instance in the scope's plugin attributes.
     */
    private fun <TBuilder : Any, TPlugin : Any> installPlugin(
        plugin: ClientPlugin<TBuilder, TPlugin>,
        scope: HttpClient
    ) {
        // Created on the first plugin install and shared by later installs into the same scope.
        val attributes = scope.attributes.computeIfAbsent(ClientPluginAttributes.key) {
            Attributes(true)
        }
        // Throws if no configurer is stored under this plugin's key.
        val pluginConfig = scope.config.pluginConfigurers[plugin.key]!!
        val preparedPlugin = plugin.prepare(pluginConfig)

        plugin.install(preparedPlugin, scope)

        attributes.put(plugin.key, preparedPlugin)
    }

    /**
     * Adds a configuration block for [T].
     * Multiple calls accumulate, each one extending the previous.
     */
    public fun configure(block: T.() -> Unit) {
        val oldConfigBlock = configureBlock
        // Captures the previous block so blocks run in call order: configure(a) then configure(b)
        // runs a, then b.
        configureBlock = { chainConfigs(oldConfigBlock, block, this) }
    }

    /**
     * Registers a [ClientPlugin] for installation.
     * @param plugin a plugin for installation
     * @param configure a configuration block chained after any earlier blocks for the same plugin
     */
    public fun <TBuilder : Any, TPlugin : Any> install(
        plugin: ClientPlugin<TBuilder, TPlugin>,
        configure: TBuilder.() -> Unit = { noOp(this) }
    ) {
        // Erased to Any so blocks for different plugin types fit one map.
        @Suppress("UNCHECKED_CAST")
        val block = configure as (Any.() -> Unit)

        val currentConfigure = pluginConfigurers[plugin.key]
        // Every call chains its block, but only the first call for a key adds an installer, so the
        // plugin installs once with all blocks.
        pluginConfigurers[plugin.key] = { chainInstall(currentConfigure, block, this) }

        if (pluginInstallers.containsKey(plugin.key)) return
        pluginInstallers[plugin.key] = { scope ->
            installPlugin(plugin, scope)
        }
    }


    /**
     * Adds a configuration block under [key]; it is run by [installAll].
     */
    public fun addCustomConfig(
        key: String,
        customConfigBlock: HttpClient.() -> Unit
    ) {
        // A later call with the same key replaces the earlier block.
        customConfigs[key] = customConfigBlock
    }

    public fun installAll(client: HttpClient) {
        // All plugins install before any custom config runs, each group in insertion order.
        pluginInstallers.values.forEach { install -> install(client) }
        customConfigs.values.forEach { customConfigBlock -> customConfigBlock(client) }
    }

    internal fun copyFrom(
        other: ClientPluginsBuilder<out T>
    ) {
        useDefaultTransformers = other.useDefaultTransformers
        followRedirects = other.followRedirects
        expectSuccess = other.expectSuccess

        // Entries from other replace same-key entries here instead of chaining with them.
        pluginInstallers += other.pluginInstallers
        pluginConfigurers += other.pluginConfigurers
        customConfigs += other.customConfigs
    }

}
