package unnamed

/**
 * The access modes a charging station can be used with; [keyName] is the name they are stored
 * under.
 */
enum class FeatureName {
    RfidCard,
    App,
    PlugAndCharge;

    fun keyName(): String = when (this) {
        RfidCard -> "rfid_card"
        App -> "app"
        PlugAndCharge -> "plug_and_charge"
    }
}
