/*
 * Enumerates network conditions that can be required, including no requirement at all.
 */
package unnamed

enum class NetworkRequirement {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED
}
