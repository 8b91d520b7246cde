/*
 * Enumerates the four results a registration can report.
 */
package unnamed

enum class RegistrationResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
