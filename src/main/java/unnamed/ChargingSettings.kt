/*
 * Abstract view model contract: observe enabled flag, settings text and label, set the label, and
 * pair a car.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class ChargingSettings : ViewModelBase() {
    abstract fun observeEnabled(): Flow<Boolean>
    abstract fun observeSettings(): Flow<UiText>
    abstract fun observeLabel(): Flow<String>
    abstract fun setLabel(value: String)
    abstract suspend fun pairCar(withAction: Boolean = true): Boolean
}
