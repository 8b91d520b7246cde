/*
 * Enumerates three network states: Success, Error and Offline.
 */
package unnamed

enum class NetworkStatus {
    Success, Error, Offline;
}
