/*
 * Three commands: start, stop, or stop and also clear the replay cache.
 */
package unnamed

enum class SharingCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE
}
