/*
 * Enumerates the three outcomes a permission result can take.
 */
package unnamed

enum class PermissionResult {
    Granted,
    Declined,
    Unknown
}
