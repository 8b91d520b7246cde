package unnamed

/**
 * Declared from least to most severe, so ordinal order follows severity.
 */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR;

    /** The Amplitude SDK's log modes. */
    object Level {
        val ERROR = com.amplitude.common.Logger.LogMode.ERROR
    }
}
