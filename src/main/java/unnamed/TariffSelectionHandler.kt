/*
 * Pairs a flow of optional downloaded files with a callback taking nullable tariff id and title.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface TariffSelectionHandler {
    val tariffFlow: Flow<DownloadedFile?>
    fun onTariffSelected(tariffId: String?, tariffTitle: String?)
}
