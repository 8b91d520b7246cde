/*
 * Plugin base whose host type is a PluginHost with the same config.
 */
package unnamed

interface PluginFactory<PluginConfig> :
    PluginBase<PluginConfig, PluginHost<PluginConfig>>
