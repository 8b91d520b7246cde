/*
 * A function type that maps a DataState to a ChargeHistoryUiState when invoked.
 */
package unnamed

interface ValueMapper : (DataState) -> ChargeHistoryUiState {
}
