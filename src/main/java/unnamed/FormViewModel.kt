package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Form screen contract: refresh and clear actions, with each displayed property exposed as its own
 * Flow.
 */
abstract class FormViewModel : ViewModelBase() {

    abstract fun refresh()

    abstract fun clear()

    abstract val isLoading: Flow<Boolean>


    abstract val isVisible: Flow<Boolean>

    abstract val isEnabled: Flow<Boolean>

    abstract val hint: Flow<String>

    abstract val label: Flow<String>

    abstract val chargingConditions: Flow<List<ChargingConditions.ChargingCondition>>

    abstract val message: Flow<String>

    abstract val subtitle: Flow<String>

    abstract val count: Flow<Int>

    abstract val title: Flow<String>

    abstract val charge: Flow<UiText>

    abstract val status: Flow<DownloadedFile>
}
