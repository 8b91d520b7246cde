/*
 * Abstract view model contract: subclasses publish selection, items, loading, display text,
 * visibility, enabled and selected state and condition lists as flows, and handle refresh, dialog
 * showing and hiding, closing and clearing the selection.
 */
package unnamed

import android.graphics.drawable.Drawable
import kotlinx.coroutines.flow.Flow

internal abstract class ListingViewModel : BaseViewModel5() {
    abstract val selectedItem: Flow<UiText?>
    abstract val items: Flow<FormattedResult>
    /**
     * The only plain property; it is read directly rather than collected and may be null.
     */
    abstract val state2: FormattedResult?
    abstract val isLoading: Flow<Boolean>
    abstract val icon: Flow<Drawable?>
    abstract val label: Flow<String?>
    abstract val description: Flow<String?>
    abstract val isVisible: Flow<Boolean>
    abstract val isEnabled: Flow<Boolean>
    abstract val isSelected: Flow<Boolean>
    abstract val subtitle: Flow<String?>
    abstract val title: Flow<String>
    abstract val options: Flow<List<ChargingConditions.ChargingCondition>>
    abstract val selections: Flow<List<ChargingConditions.ChargingCondition>>

    abstract fun refresh()

    abstract fun showDialog()

    abstract fun hideDialog()

    abstract fun onClose()

    abstract fun clearSelection()
}
