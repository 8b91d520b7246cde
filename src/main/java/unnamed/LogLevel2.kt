/*
 * Declares five log levels, DEBUG through ERROR, plus NONE, in declaration order.
 */
package unnamed

enum class LogLevel2 {
    DEBUG,
    INFO,
    WARNING,
    ERROR,
    NONE
}
