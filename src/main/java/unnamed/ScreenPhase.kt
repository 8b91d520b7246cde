/*
 * Lists three screen phases, Initial, Main and Final, in declaration order.
 */
package unnamed

internal enum class ScreenPhase {
    Initial,
    Main,
    Final
}
