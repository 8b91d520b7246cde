package com.lansanor.android.emsp

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lansanor.android.emsp.network.api.search.models.Location
import com.lansanor.android.emsp.network.api.search.models.SearchFilter
import com.lansanor.android.emsp.network.api.search.models.SearchRequest
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lansanor.android.emsp.map.MapFragment
import com.lansanor.android.emsp.model.ChargingLocationUIModel
import com.lansanor.android.emsp.station_details.StationDetailsViewModel2
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import unnamed.ApiResult
import unnamed.BaseMapViewModel
import unnamed.ChargingStationApi
import unnamed.StationMarkerData

/** The map's station details: the station's EVSEs under their connector, and remote charging at the one tapped. */
@RunWith(AndroidJUnit4::class)
class StationDetailsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun tappedEvseOfTheStationOpensRemoteChargingThere() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.mapFragment }
            scenario.waitForDestination { it == R.id.mapFragment }
            scenario.tapStationOf(EVSE)

            // The backend's station: an AC spot of 22 kW and a DC spot of 150 kW, each under its connector. The user
            // scrolls the list down to the last row where the screen holds fewer, then back up to the first EVSE.
            fun rows(texts: List<String>) = texts.filter { it.endsWith(" kW") || it.startsWith("DE*") }
            val shown = rows(scenario.waitForTexts { EVSE in it }).toMutableList()
            while (OTHER_EVSE !in shown && scenario.scrollEvseList(down = true)) shown += rows(scenario.waitForTexts { true }) - shown
            assertEquals(listOf("22 kW", EVSE, "150 kW", OTHER_EVSE), shown)
            while (scenario.scrollEvseList(down = false)) scenario.waitForTexts { true }

            scenario.onActivity { activity ->
                val list = activity.findViewById<RecyclerView>(R.id.evseList)
                (0 until list.childCount).map { list.getChildAt(it) }
                    .first { it.findViewById<TextView>(R.id.evseIdTextView)?.text == EVSE }
                    .performClick()
            }
            assertEquals(R.id.remote_charge_fragment, scenario.waitForDestination { it == R.id.remote_charge_fragment })
            assertTrue(EVSE in scenario.waitForTexts { EVSE in it })
        }
    }

    @Test
    fun favouriteAddedOnThePanelIsFoundByTheFavouritesFilter() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.mapFragment }
            scenario.waitForDestination { it == R.id.mapFragment }
            scenario.tapStationOf(EVSE)
            var add = ""
            scenario.onActivity { add = it.getString(R.string.station_details_add_favorite) }
            // the favourite button acts on the station whose details loaded (its EVSE list shows then)
            scenario.waitForTexts("the favourite button and the station's EVSE") { add in it && EVSE in it }
            scenario.onActivity { activity ->
                val root = (activity.findViewById<View>(R.id.stationActions) as ViewGroup).getChildAt(0) as ViewRootForTest
                fun find(node: SemanticsNode): SemanticsNode? =
                    node.takeIf { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == add } }
                        ?: node.children.firstNotNullOfOrNull(::find)
                requireNotNull(find(root.semanticsOwner.rootSemanticsNode)?.config?.getOrNull(SemanticsActions.OnClick)?.action).invoke()
            }
            var remove = ""
            scenario.onActivity { remove = it.getString(R.string.station_details_remove_favorite) }
            assertTrue(remove in scenario.waitForTexts { remove in it })

            // The favourites filter on, the app's search of the map finds it.
            val api = GlobalContext.get().get<ChargingStationApi>()
            val filter = SearchFilter(availableNow = false, favorites = true, minChargingSpeed = 0, maxChargingSpeed = 400, outletTypes = emptyList(), accessModes = emptyList())
            val found = runBlocking { api.searchNearby(SearchRequest(Location(52.52, 13.40), 10_000, 0, 50, filter)) } as ApiResult.Success
            assertEquals(listOf("loc-1", "loc-2"), found.value.map { it.locationId }.sorted())
        }
    }

    @Test
    fun signedOutStationTapTakesTheStationWithNoUserId() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.mapFragment }
            scenario.waitForDestination { it == R.id.mapFragment }
            scenario.tapStationOf(EVSE)
            // The panel's action buttons get the loaded station with the user's id: signed out, an empty one.
            var userId: String? = null
            waitUntil("the action buttons' station", { userId }) {
                scenario.onActivity { userId = runCatching { it.stationDetails().stationDetailsForActionButtons.userId }.getOrNull() }
                userId != null
            }
            assertEquals("", userId)
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith("GET /identity/v1/userinfo") })
        }
    }

    private companion object {
        const val EVSE = "DE*AAA*E1001*1"
        const val OTHER_EVSE = "DE*AAA*E1001*2"
    }
}

/** Drags the details' EVSE list half its height [down] or up, as a user's swipe does; false when it can't move that way. */
private fun ActivityScenario<MainActivity>.scrollEvseList(down: Boolean): Boolean {
    var moved = false
    onActivity { activity ->
        val list = activity.findViewById<RecyclerView>(R.id.evseList)
        val direction = if (down) 1 else -1
        moved = list.canScrollVertically(direction)
        if (moved) list.scrollBy(0, direction * maxOf(list.height / 2, 1))
    }
    return moved
}

/**
 * The map doesn't render in this host (there are no Play services), so neither its ready callback nor a
 * marker tap comes. The test does what they do for the station of [evseId]: binds the details panel as the
 * ready map does, then selects the station and loads its details as the marker tap does.
 */
private fun ActivityScenario<MainActivity>.tapStationOf(evseId: String) = onActivity { activity ->
    val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val fragment = host.childFragmentManager.fragments.first { it is MapFragment } as MapFragment
    fun viewModel(name: String) =
        (MapFragment::class.java.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(fragment) as Lazy<*>).value
    val details = viewModel("stationDetailsViewModel") as StationDetailsViewModel2
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
    val map = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, GoogleMap::class.java)
    MapFragment::class.java.declaredMethods.first { it.name == "bindStationDetails" }.apply { isAccessible = true }
        .invoke(fragment, details, map)

    val api = GlobalContext.get().get<ChargingStationApi>()
    val station = (runBlocking { api.searchByCode(evseId) } as ApiResult.Success).value.first()
    (viewModel("mapViewModel") as BaseMapViewModel)
        .selectMarker(StationMarkerData(ChargingLocationUIModel.fromNearbyLocation(station, activity.resources)))
    fragment.lifecycleScope.launch { details.loadLocationDetails(station.locationId) }
}

/** The map's station details view model, which its panel and action buttons use. */
private fun MainActivity.stationDetails(): StationDetailsViewModel2 {
    val host = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val fragment = host.childFragmentManager.fragments.first { it is MapFragment }
    return (MapFragment::class.java.getDeclaredField("stationDetailsViewModel\$delegate").apply { isAccessible = true }.get(fragment) as Lazy<*>).value as StationDetailsViewModel2
}
