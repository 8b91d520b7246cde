/*
 * Models the connector screen as loading, failed or loaded, and only the loaded state carries the
 * connector list, the address and an optional operator phone number. Each connector item holds its
 * own price state, so one connector's price can be loading, failed or unavailable while the list
 * is already shown.
 */
package unnamed

sealed class ConnectorState {
    data object Loading : ConnectorState()
    data object Failed : ConnectorState()
    data class Loaded(
        val connectors: Connectors,
        val address: Address,
        val operatorPhoneNumber: String?,
    ) : ConnectorState() {

        /**
         * selectedConnectorId is nullable, so the list can be shown with no connector selected.
         */
        data class Connectors(
            val connectorItems: List<Item>,
            val selectedConnectorId: ConnectorId?,
        ) {

            data class Item(
                val id: ConnectorId,
                val visualId: String,
                val typeIcon: Int,
                val statusColor: PageSizeSpec,
                val price: PriceState,
            ) {

                sealed class PriceState {
                    data object Loading : PriceState()
                    /**
                     * Line items and disclaimers are separate lists, and either may be empty.
                     */
                    data class Loaded(
                        val priceData: List<PriceData>,
                        val disclaimers: List<UiText>,
                    ) : PriceState() {

                        data class PriceData(
                            val lineItem: UiText,
                            val price: String,
                        )
                    }

                    data object Error : PriceState()
                    data class Unavailable(val message: Int) : PriceState()
                }
            }
        }

        data class Address(
            val street: String,
            val city: String,
        )
    }
}
