/*
 * Three lock security modes: Inherit, SecureOn and SecureOff.
 */
package unnamed

enum class LockSecurityMode {
    Inherit,
    SecureOn,
    SecureOff
}
