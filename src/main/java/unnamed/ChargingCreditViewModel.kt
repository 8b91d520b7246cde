package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow

/**
 * View model of the charging-credit screen: the user's vouchers, their total, and the state of
 * the referral entry shown on that screen.
 */
abstract class ChargingCreditViewModel : ViewModel() {
    abstract val loadingState: StateFlow<Boolean>
    abstract val emptyState: Flow<Boolean>
    abstract val nonEmptyState: Flow<Boolean>
    abstract val summaryState: Flow<String>
    abstract val itemsState: Flow<List<VoucherUiModel>>
    abstract val chargingCreditState: Flow<ScreenState>

    /** Loads the vouchers again. */
    abstract fun loadVouchers()

    // The names the charging-credit screen reads.

    /** True while the vouchers load. */
    val screenUi: Flow<Boolean> get() = loadingState

    /** The summed remaining credit of the vouchers. */
    val balance: Flow<String> get() = summaryState

    /** Credit not available yet; the voucher list gives none, so the field stays as laid out. */
    open val pendingFunds: Flow<String> get() = emptyFlow()

    /** The referral entry's state on this screen. */
    val screenState: Flow<ScreenState> get() = chargingCreditState

    /** A message above the list; the voucher list reports none (a failed load shows as empty). */
    open val errorMessage: Flow<String> get() = emptyFlow()

    /** One row per voucher. */
    val vouchers: Flow<List<VoucherUiModel>> get() = itemsState

    /** Loads the vouchers again; see [loadVouchers]. */
    fun loadVoucherList() = loadVouchers()
}
