package unnamed

import com.lansanor.android.emsp.network.api.common.OutletType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The outlet types of the user's car, handed over when the car is saved.
 */
class OutletTypesViewModel : BaseViewModel() {

    private val types = MutableStateFlow<List<OutletType>>(emptyList())

    val outletTypes: StateFlow<List<OutletType>> get() = types

    fun setOutletTypes(outletTypes: List<OutletType>) {
        types.value = outletTypes
    }
}
