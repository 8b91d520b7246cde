/*
 * Lists the setup steps; declaration order fixes each constant's ordinal.
 */
package unnamed

enum class SetupStep {
    PAIRING,
    NAMING,
    LOCATION,
    AUTHORIZATION,
    UPDATE,
}
