/*
 * Root car-app screen that shows a map template with three rows and one action button, and each of
 * them pushes another screen onto the screen manager. Row titles and click handlers are fixed once
 * in the items list at construction. The header title comes from the injected ClientInfo each time
 * the host asks for a template. Registering itself as a lifecycle observer makes onStart run,
 * which reads the first value of the injected controller's visibleFlow and, unless it is true,
 * pushes LongMessageScreen after one second.
 */
package unnamed

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.ItemList
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class CarSessionScreen(
  carContext: CarContext,
  coroutineScope: CoroutineScope
): CoroutineScopedScreen(carContext, coroutineScope) {

  companion object {
    /**
     * Factory that returns the screen typed as the base Screen; it only forwards both arguments to
     * the constructor.
     */
    fun createScreen(
      carContext: CarContext,
      coroutineScope: CoroutineScope
    ): Screen {
      return CarSessionScreen(
        carContext,
        coroutineScope
      )
    }
  }

  private val sessionViewModel: ShownController by inject()
  private val chargerModel: ClientInfo by inject()

  /**
   * Built once per instance, so titles are resolved at construction and the row order (dashboard,
   * then charger list, then charging plan) is the list order.
   */
  private val items = listOf(
      SessionItem(
        ResourceResolver.resolve(this, ResourceIds.dashboardTitle)
      ) {
        openDashboard(carContext, coroutineScope)
      },
      SessionItem(
        ResourceResolver.resolve(this, ResourceIds.chargerListTitle)
      ) {
        openChargerList(carContext, coroutineScope)
      },
      SessionItem(
        ResourceResolver.resolve(this, ResourceIds.chargingPlanTitle)
      ) {
        openChargingPlan(carContext, coroutineScope)
      }
    )

  init {
    // Without this registration the onStart override below would not be called.
    lifecycle.addObserver(this)
  }

  private fun openChargerList(carContext: CarContext, coroutineScope: CoroutineScope) {
    screenManager.push(PlaceSearchScreen.create(carContext, coroutineScope))
  }

  private fun openChargingPlan(carContext: CarContext, coroutineScope: CoroutineScope) {
    screenManager.push(ChargingScreen.create(carContext, coroutineScope))
  }

  private fun openDashboard(carContext: CarContext, coroutineScope: CoroutineScope) {
    screenManager.push(NearbyChargingPlacesScreen.createForCarContext(carContext, coroutineScope))
  }

  /**
   * Pushes the same screen as the delayed push in onStart.
   */
  private fun openSurplusSettings() {
    screenManager.push(LongMessageScreen.create(carContext, coroutineScope))
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    // Opens the message screen after one second unless the view model's flow first reports true.
    coroutineScope.launch {
      if (sessionViewModel.visibleFlow.first()) return@launch
      delay(1000)
      screenManager.push(
        LongMessageScreen.create(carContext, coroutineScope)
      )
    }
  }

  /**
   * Called by the host whenever it needs the screen's content; each call builds a new template, so
   * chargerModel.title() is read again every time.
   */
  override fun onGetTemplate(): Template {
    val placeListMapTemplateBuilder = PlaceListMapTemplate.Builder()
      .setHeaderAction((Action.APP_ICON))
      .setTitle(chargerModel.title())
      .setCurrentLocationEnabled(true)
      .setItemList(
        ItemList.Builder().apply {
          items.forEach { item ->
            addItem(buildRow(item))
          }
        }.build()
      )
      .setActionStrip(
        ActionStrip.Builder()
          .addAction(
            Action.Builder()
              .setTitle(
                ResourceResolver.resolve(
                  this@CarSessionScreen, ResourceIds.surplusSettingsTitle
                )
              )
              .setOnClickListener { openSurplusSettings() }
              .build()
          ).build()
      ).build()

    return placeListMapTemplateBuilder
  }
}
