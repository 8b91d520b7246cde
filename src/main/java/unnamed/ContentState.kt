package unnamed

/**
 * A charger's report under the names the legacy (Elvi, Mgvb) report source, [FlowSupplier2], uses:
 * the items of a loaded report's sections are items of the charger's report
 * ([ChargerState.Response.Data.Body.Item]).
 */
interface ContentState {
    interface Loaded {
        interface Section {
            interface Item : ChargerState.Response.Data.Body.Item
        }
    }
}
