/*
 * Declares the contract for RFID cards: processing and card state as StateFlows, suspend calls
 * that fetch, pair, block or unblock a card and return ApiResult, and clearing all cards.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PairCardResponse
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.StateFlow

interface CardRepository {
    fun isProcessing(): StateFlow<Boolean>
    val state: StateFlow<RfidCardsState>
    suspend fun fetchRfidCard(cardId: String): ApiResult<RfidCard>
    suspend fun pairCard(cardNumber: String): ApiResult<PairCardResponse>
    suspend fun unblockCard(cardId: String): ApiResult<Unit>
    suspend fun blockCard(cardId: String): ApiResult<Unit>
    suspend fun clearCards()
}
