/*
 * Tariff selection view model that keeps the chosen tariff and the current tariff flow stage in
 * two state flows. It also holds six event streams made by eventFlow and exposes them through the
 * base class's abstract properties. The action methods forward their arguments to those streams
 * with emitValue. selectTariff and setTariffFlow write the state flows directly, and
 * selectedTariff and tariffFlow read the current values, so a read right after a write sees the
 * new value.
 */
package unnamed

import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TariffSelectionViewModel2 : TariffViewModel() {
    private val confirmEvent: MutableSharedFlow<Unit> = eventFlow()
    private val positionEvent: MutableSharedFlow<Int> = eventFlow()
    private val detailsEvent: MutableSharedFlow<Unit> = eventFlow()
    private val backEvent: MutableSharedFlow<Unit> = eventFlow()
    private val loadingEvent: MutableSharedFlow<Boolean> = eventFlow()
    private val enableButtonEvent: MutableSharedFlow<Boolean> = eventFlow()

    /**
     * Starts as null and changes only through selectTariff.
     */
    private val selectedTariffState: MutableStateFlow<TariffUIModel.TariffCommonUIModel?> = MutableStateFlow(null)
    /**
     * Stays IdleFlow until setTariffFlow replaces it.
     */
    private val tariffFlowState: MutableStateFlow<TariffFlow> = MutableStateFlow(TariffFlow.IdleFlow)

    override fun init() {
        backClicks.emitValue(Unit)
    }

    /**
     * Throws until selectTariff has run at least once, so callers must select a tariff before
     * reading this.
     */
    override val selectedTariff: TariffUIModel.TariffCommonUIModel get() {
        return selectedTariffState.value
            ?: throw IllegalStateException("When accessing the selected Tariff this can't be null, or rip")
    }

    override val tariffFlow: TariffFlow get() = tariffFlowState.value

    override fun onBackPressed() {
        nextClicks.emitValue(Unit)
    }

    override fun onNextClicked() {
        confirmClicks.emitValue(Unit)
    }

    override fun setLoading(show: Boolean) {
        isLoading.emitValue(show)
    }

    override fun setSubmitEnabled(show: Boolean) {
        isSubmitEnabled.emitValue(show)
    }

    override fun selectPosition(position: Int) {
        positionChanges.emitValue(position)
    }

    override fun selectTariff(tariff: TariffUIModel.TariffCommonUIModel) {
        selectedTariffState.value = tariff
    }

    override fun setTariffFlow(tariffFlow: TariffFlow) {
        this.tariffFlowState.value = tariffFlow
    }

    override val backClicks: MutableSharedFlow<Unit>
        get() = confirmEvent
    override val nextClicks: MutableSharedFlow<Unit>
        get() = detailsEvent
    override val confirmClicks: MutableSharedFlow<Unit>
        get() = backEvent
    override val isLoading: MutableSharedFlow<Boolean>
        get() = enableButtonEvent
    override val isSubmitEnabled: MutableSharedFlow<Boolean>
        get() = loadingEvent
    override val positionChanges: MutableSharedFlow<Int>
        get() = positionEvent
}
