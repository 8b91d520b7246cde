/*
 * Declares no members beyond those inherited from ChargerIdHandler.
 */
package unnamed

interface TariffConfig : ChargerIdHandler
