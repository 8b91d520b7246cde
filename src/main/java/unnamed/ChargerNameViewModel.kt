package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The charger name screen's view model: loads the charger's name from the backend and saves a new
 * one ([checkEnabled] takes the new name and reports whether the backend took it).
 */
class ChargerNameViewModel(
    private val chargerId: ChargerId,
    private val chargeAtHomeApi: ChargeAtHomeApi,
) : FeatureFlagStore() {

    private val loading = MutableStateFlow(true)

    private val name = MutableStateFlow<String?>(null)

    init {
        viewModelScope.launch {
            val station = chargeAtHomeApi.getHomeStation(chargerId.value)
            if (station is ApiResult.Success) name.value = station.value.name.orEmpty()
            loading.value = false
        }
    }

    override suspend fun checkEnabled(name: String): Boolean {
        loading.value = true
        val saved = chargeAtHomeApi.renameHomeStation(chargerId.value, name) is ApiResult.Success
        loading.value = false
        return saved
    }

    override fun observeState(): Flow<Boolean> = loading

    override fun observeNames(): Flow<String> = name.filterNotNull()
}
