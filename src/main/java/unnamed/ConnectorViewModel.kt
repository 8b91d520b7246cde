/*
 * Abstract view model exposing connector state as a flow, with connect, disconnect and refresh
 * actions.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class ConnectorViewModel : BaseViewModel5() {

  abstract val state: Flow<ConnectorState>

  abstract fun disconnectConnector()

  abstract fun connectConnector(connectorId: String)

  abstract fun refresh()
}
