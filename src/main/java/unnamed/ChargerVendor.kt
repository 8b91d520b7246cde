/*
 * Lists the three charger vendors as fixed constants.
 */
package unnamed

enum class ChargerVendor {
    Elvi,
    Mgvb,
    NextGen
}
