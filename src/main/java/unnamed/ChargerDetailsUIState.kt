package unnamed

/**
 * Equality and `copy` cover all four fields, so changing any one makes a distinct state.
 */
data class ChargerDetailsUIState(
    val isLoading: Boolean,
    val chargerName: String,
    val firmwareSerialNumber: String,
    val firmwareVersionName: String
)
