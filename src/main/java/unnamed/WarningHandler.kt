/*
 * Contract for showing and hiding a warning of a given WarningType.
 */
package unnamed

interface WarningHandler {
    fun showWarning(warningOn: WarningType)

    fun hideWarning(warningOn: WarningType)
}
