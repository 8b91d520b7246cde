/*
 * Declares the abstract contract for a tariff view model. It exposes the current TariffFlow and
 * the selected tariff, along with Flow streams for back, next and confirm clicks, position
 * changes, loading and submit-enabled state. It also declares methods to set these values or to
 * react to user actions.
 */
package unnamed

import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel.TariffCommonUIModel
import kotlinx.coroutines.flow.Flow

abstract class TariffViewModel : BaseViewModel() {

    abstract val tariffFlow: TariffFlow
    abstract val selectedTariff: TariffCommonUIModel

    abstract val backClicks: Flow<Unit>
    abstract val nextClicks: Flow<Unit>
    abstract val confirmClicks: Flow<Unit>

    abstract val positionChanges: Flow<Int>

    abstract val isLoading: Flow<Boolean>
    abstract val isSubmitEnabled: Flow<Boolean>

    abstract fun init()

    abstract fun selectTariff(tariff: TariffCommonUIModel)

    abstract fun selectPosition(position: Int)

    abstract fun onBackPressed()

    abstract fun onNextClicked()

    abstract fun setTariffFlow(tariffFlow: TariffFlow)

    abstract fun setLoading(show: Boolean)

    /**
     * Despite its name, show is the new submit-enabled value, which mirrors setLoading.
     */
    abstract fun setSubmitEnabled(show: Boolean)

}
