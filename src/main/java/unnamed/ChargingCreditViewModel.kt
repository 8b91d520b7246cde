package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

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
}
