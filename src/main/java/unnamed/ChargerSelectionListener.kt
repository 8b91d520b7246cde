package unnamed

/**
 * Interface for handling chargerId
 */

fun interface ChargerSelectionListener {

    /**
     * Passes on the id of the selected charger
     */

    fun selectCharger(chargerId: String)
}
