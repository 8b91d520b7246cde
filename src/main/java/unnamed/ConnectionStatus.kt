/*
 * Enumerates five connection states, chosen by callers by name.
 */
package unnamed

public enum class ConnectionStatus {
    NotConfigured,
    NotSupported,
    NoConnection,
    Ready,
    Unknown
}
