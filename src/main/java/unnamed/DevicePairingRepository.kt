package unnamed

import kotlinx.coroutines.flow.Flow

interface DevicePairingRepository {

    sealed class PairingResult {
        data class Success(val data: TariffEntity): PairingResult()

        /**
         * Failures are nested so callers can match PairingFailure as one case and still tell
         * Generic from Invalid.
         */
        sealed class PairingFailure : PairingResult() {
            data object Generic : PairingFailure()

            data object Invalid : PairingFailure()
        }
    }

    val pairings: Flow<List<TariffEntity>>

    /**
     * Pairs using [data].
     *
     * @param data data to pair with
     * @return [PairingResult.Success] with the resulting data, or a [PairingResult.PairingFailure]
     */
    suspend fun pair(data: TariffEntity.CustomerType): PairingResult

    suspend fun hasPairedDevice(): Boolean
}
