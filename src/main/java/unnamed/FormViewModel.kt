/*
 * Declares a form view model contract with two commands, refresh and clear, plus streams for
 * loading, visibility, text, entries, count, charge and status.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

abstract class FormViewModel : ViewModelBase() {

    abstract fun refresh()

    abstract fun clear()

    abstract fun observeLoading(): Flow<Boolean>


    abstract fun observeVisible(): Flow<Boolean>

    /**
     * Only this and observeCharge return MutableSharedFlow, so callers can emit into them as well
     * as collect.
     */
    abstract fun observeEnabled(): MutableSharedFlow<Boolean>

    abstract fun observeHint(): Flow<String>

    abstract fun observeLabel(): Flow<String>

    abstract fun observeEntries(): Flow<List<ChargingConditions.ChargingCondition>>

    abstract fun observeMessage(): Flow<String>

    abstract fun observeSubtitle(): Flow<String>

    abstract fun observeCount(): Flow<Int>

    abstract fun observeTitle(): Flow<String>

    abstract fun observeCharge(): MutableSharedFlow<UiText>

    abstract fun observeStatus(): Flow<DownloadedFile>
}
