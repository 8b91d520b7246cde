/*
 * Fetches vouchers from the charge-and-pay API into one state flow and derives the empty,
 * non-empty, summary and item states from it, while the credit state is read straight from the
 * screen state source.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Voucher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class VoucherListViewModel(
    private val voucherResolver: VoucherMapper,
    private val chargeAndPayApi: ChargeAndPayApi,
    private val thgReferralService: ScreenStateSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : ChargingCreditViewModel(), CoroutineLauncher {

    private val vouchersState = MutableStateFlow<List<Voucher>>(emptyList())
    override val loadingState = MutableStateFlow(false)

    /**
     * An empty list with loading false gives true, and during a load it gives false, so the empty
     * state is not shown before results arrive.
     */
    override val emptyState = combine(vouchersState, loadingState) { vouchers, isLoading -> vouchers.isEmpty() && !isLoading }
    override val nonEmptyState = vouchersState.map { it.isNotEmpty() }
    override val summaryState = vouchersState.map { voucherResolver.formatTotal(it) }
    override val itemsState = vouchersState.map { vouchers -> vouchers.map { voucherResolver.formatVoucher(it) } }
    override val chargingCreditState
        get() = thgReferralService.observeState(Screen.ChargingCredit)

    override fun loadVouchers() {
        launchInScope(viewModelScope) {
            loadingState.value = true
            try {
                // A Failure emits an empty list, which replaces any vouchers loaded earlier.
                vouchersState.emit(when (val result = chargeAndPayApi.getVouchers()) {
                    is ApiResult.Success -> result.value.vouchers
                    is ApiResult.Failure -> emptyList()
                })
            } finally {
                // This runs even if the call throws or the coroutine is cancelled, so the loading
                // flag does not stay true.
                loadingState.value = false
            }
        }
    }
}
