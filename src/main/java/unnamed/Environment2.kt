/*
 * Lists two environment values, PRODUCTION and SANDBOX, with no further data.
 */
package unnamed

enum class Environment2 {
    PRODUCTION,
    SANDBOX,
}
