package unnamed

/**
 * Declared from least to most severe, so ordinal order follows severity.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR
}
