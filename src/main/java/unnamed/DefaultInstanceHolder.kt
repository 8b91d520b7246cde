/*
 * Keeps one shared ChannelCloseCause created with a null argument.
 */
package unnamed

internal object DefaultInstanceHolder {
    val defaultInstance = ChannelCloseCause(null)
}
