/*
 * Shows one nearby charging location on a car screen as a list of its charging spots. Construction
 * registers the screen as a lifecycle observer and launches a fetch of the full location: success
 * turns the spots into rows with available ones first, and failure shows a long toast. The list
 * and template builders are kept as fields, so onStart, setItems and onGetTemplate all act on the
 * same template state.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import androidx.car.app.CarContext
import androidx.car.app.CarToast
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.CarIcon
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lansanor.android.emsp.network.api.common.OutletType
import com.lansanor.android.emsp.network.api.search.models.ChargingLocation
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation
import com.lansanor.android.emsp.network.api.search.models.OutletStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class NearbyLocationScreen(
    carContext: CarContext,
    coroutineScope: CoroutineScope,
    data: NearbyChargingLocation
) : CoroutineScopedScreen(carContext, coroutineScope), DefaultLifecycleObserver {

    private val viewModel: ChargingStationApi by inject()

    private val itemListBuilder = ItemList.Builder()
    private val listTemplateBuilder = ListTemplate.Builder()
    /**
     * Once true, onStart no longer puts the template into the loading state.
     */
    private var spotsLoaded = false

    val locationId: String = data.locationId

    private val location : NearbyChargingLocation = data

    init {
        lifecycle.addObserver(this)

        // Runs in the supplied scope, so rows can appear after the first template has been built.
        coroutineScope.launch {
            when (val result = viewModel.getChargingLocation(locationId)) {
                is ApiResult.Success -> addChargingSpots(result.value)
                is ApiResult.Failure -> CarToast.makeText(carContext, result.error.toString(), CarToast.LENGTH_LONG).show()
            }
        }
    }

    private fun addChargingSpots(chargingLocation: ChargingLocation) {
        val spot = chargingLocation.chargingSpots.filter { it.outlets.isNotEmpty() }.map {
            // Only the first outlet of each spot is used; a spot without outlets is left out. A
            // missing outlet type falls back to Type1, and power is divided by 1000, so 22000
            // shows as 22.
            ChargingSpotInfo(
                locationId, it.evseId, it.outlets.first().id, it.status, it.outlets.first().outletType ?: OutletType.Type1, it.outlets.first().power / 1000
            )
        }

        setItems(spot)
    }

    @SuppressLint("DefaultLocale")
    private fun setItems(items: List<ChargingSpotInfo>) {

        // For example, a non-Available spot followed by two Available ones gives the Available
        // pair first; sortedWith is stable, so spots that compare equal keep their order.
        val itemsSort = items.sortedWith(AvailableFirstComparator())
        itemsSort.forEach {
            itemListBuilder.addItem(
                Row.Builder()
                    .setTitle(it.locationId)
                    .addText(it.format(carContext))
                    .setImage(
                        CarIcon.Builder(
                            IconCompat.createWithResource(carContext, it.outletType.iconRes)
                        )
                            .setTint(iconTint())
                            .build()
                    )
                    .build()
            )
        }

        // Clears loading before attaching the list; invalidate then asks the host to call
        // onGetTemplate again.
        listTemplateBuilder.setLoading(false)
        spotsLoaded = true
        listTemplateBuilder.setSingleList(itemListBuilder.build())
        invalidate()
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        // If the spots have not arrived yet, the template shows a loading indicator instead of a
        // list.
        if (!spotsLoaded) listTemplateBuilder.setLoading(true)
    }

    override fun onGetTemplate(): Template {

        // Builds from the shared builder, so the loading flag or list set elsewhere appear in each
        // template.
        return listTemplateBuilder
            .setTitle(
                "${location.address.street} - ${location.address.zip} ${location.address.city}"
            )
            .setHeaderAction(Action.BACK)
            .setActionStrip(
                ActionStrip.Builder().addAction(
                    Action.Builder()
                        .setTitle(carContext.getString(ResourceIds.navigateActionTitle))
                        .setOnClickListener(::onNavigateClicked)
                        .build()
                )
                    .build()
            )
            .build()
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    private fun onNavigateClicked() {

        // The geo URI uses 0,0 with the encoded address as the q query, so navigation searches the
        // address text, not coordinates.
        val intent =
            Intent(
                CarContext.ACTION_NAVIGATE,
                Uri.parse("geo:0,0?q=" + Uri.encode("${location.address.street}, ${location.address.zip} ${location.address.city}"))
            )
        carContext.startCarApp(intent)
    }


    class AvailableFirstComparator : Comparator<ChargingSpotInfo> {
        override fun compare(left: ChargingSpotInfo, right: ChargingSpotInfo): Int {
            val leftValue = left.status == OutletStatus.Available
            val rightValue = right.status == OutletStatus.Available
            // Arguments are swapped because false orders before true: left Available and right not
            // gives compareValues(false, true), which is negative, so left comes first.
            return compareValues(rightValue, leftValue)
        }
    }

    companion object {
        /**
         * Builds a screen with the same arguments as the constructor.
         */
        fun create(
            carContext: CarContext,
            coroutineScope: CoroutineScope,
            data: NearbyChargingLocation
        ): NearbyLocationScreen = NearbyLocationScreen(carContext, coroutineScope, data)
    }
}
