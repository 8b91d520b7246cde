package com.lansanor.android.emsp

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lansanor.android.emsp.map.MapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import unnamed.LocationDefaults
import kotlinx.coroutines.runBlocking
import android.os.Looper
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers
import unnamed.NearbyLocationsProvider

/** The map tab's jobs on the map stand-in: stations near the host's position (one marker each), details, route, filters, map type. */
@RunWith(AndroidJUnit4::class)
class MapJobsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun stationsNearTheHostsPositionShowAsMarkers() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // The host's fix 3 s after its first (Berlin) is the one the map and its station search use.
            scenario.openMapAt(POTSDAM, from = LatLng(52.515, 13.39))
            val markers = scenario.waitForStations { stations -> stations.any { it.position == GAMMA } }
            assertTrue(markers.map { it.position }.toString(), markers.any { it.position == GAMMA })
            assertTrue(backend.server.received.any { "nearbylocations?long=13.0645&lat=52.3906" in it })
        }
    }

    @Test
    fun stationsNearTheMapsStartPlaceShowAsMarkers() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openMapAt(LatLng(52.515, 13.39))
            val markers = scenario.waitForStations { stations -> stations.map { it.position }.containsAll(listOf(ALPHA, BETA)) }
            assertTrue(markers.map { it.position }.toString(), markers.map { it.position }.containsAll(listOf(ALPHA, BETA)))
        }
    }

    @Test
    fun tappedMarkerShowsTheStationsDetails() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertTrue("DE*AAA*E1001*1" in scenario.openAlphasPanel())
            scenario.onActivity {
                val panel = it.findViewById<View>(R.id.stationDetails)
                assertTrue(panel.isShown)
                // "My position" lies above the panel, clear of its rows, and below the header however tall the panel is.
                val button = it.findViewById<View>(R.id.myLocationFAB)
                val header = it.findViewById<View>(R.id.mapHeaderContainer)
                fun top(view: View) = IntArray(2).also { xy -> view.getLocationInWindow(xy) }[1]
                assertTrue("button ${top(button)}-${top(button) + button.height}, panel from ${top(panel)}, header to ${top(header) + header.height}",
                    top(button) + button.height <= top(panel) && top(button) >= top(header) + header.height)
            }
        }
    }

    @Test
    fun tapOnThePanelsBlankAreaOpensNoLinkBeneath() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openAlphasPanel()
            // A finger on the panel's padding at its lower left, where the PAYBACK links lie beneath.
            scenario.onActivity {
                val panel = it.findViewById<View>(R.id.stationDetails)
                val xy = IntArray(2).also { xy -> panel.getLocationInWindow(xy) }
                val (x, y) = xy[0] + panel.paddingLeft / 2f to xy[1] + panel.height - panel.paddingBottom / 2f
                it.window.decorView.touch(x, y)
            }
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertNull("${started?.dataString}", started)
        }
    }

    /** Opens the map in Berlin and taps station ALPHA's marker; answers the texts once its details panel shows. */
    private fun ActivityScenario<MainActivity>.openAlphasPanel(): List<String> {
        openMapAt(LatLng(52.515, 13.39))
        tap(waitForStations { stations -> stations.any { it.position == ALPHA } }.first { it.position == ALPHA })
        return waitForTexts { "DE*AAA*E1001*1" in it }
    }

    @Test
    fun filterChangesTheNextStationSearch() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openMapAt(POTSDAM)
            scenario.waitForStations { stations -> stations.any { it.position == GAMMA } }
            scenario.click(R.id.filtersFAB)
            assertEquals(R.id.filtersFragment, scenario.waitForDestination { it == R.id.filtersFragment })
            val before = backend.server.received.size
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                (host.childFragmentManager.fragments.last() as DialogFragment).requireView().findViewById<View>(R.id.mapToggleRow).performClick()
            }
            waitUntil("a station search after the filter", { backend.server.received.drop(before) }) {
                backend.server.received.drop(before).any { "nearbylocations" in it }
            }
            val search = backend.server.received.drop(before).first { "nearbylocations" in it }
            assertTrue(search, "available=true" in search)
        }
    }

    @Test
    fun routeFromPotsdamToAPickedPlaceShowsItsStations() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openMapAt(POTSDAM)
            scenario.click(R.id.searchClickArea)
            scenario.onActivity { it.findViewById<SearchView>(R.id.searchView).setQuery("berlin", false) }
            scenario.clickRow(R.id.searchResultsRecyclerView, "Berlin Mitte")
            // The picked place shows the route icon again; the route starts there.
            scenario.click(R.id.routeImageView)
            assertEquals(R.id.routeFragment, scenario.waitForDestination { it == R.id.routeFragment })
            scenario.onActivity { it.findViewById<View>(R.id.sourceEditText).requestFocus() }
            assertEquals(R.id.searchLocationFragment, scenario.waitForDestination { it == R.id.searchLocationFragment })
            scenario.onActivity { it.findViewById<SearchView>(R.id.searchView).setQuery("pots", false) }
            scenario.clickRow(R.id.autocompleteList, "Potsdam")
            scenario.waitForDestination { it == R.id.routeFragment }
            scenario.click(R.id.positiveButton)
            assertEquals(R.id.mapFragment, scenario.waitForDestination { it == R.id.mapFragment })
            val stations = scenario.waitForStations { markers -> markers.any { it.position == GAMMA } && markers.any { it.position == ALPHA } }
            assertTrue(stations.map { it.position }.toString(), stations.map { it.position }.containsAll(listOf(GAMMA, ALPHA, BETA)))
            // The route's markers and the fresh search's update overlap: once the search is done, one marker per station.
            var searching: Boolean? = null
            val positions = scenario.waitForStations {
                scenario.onActivity { searching = it.findViewById<View>(R.id.loadingIndicator)?.isShown }
                searching == false
            }.map { it.position }
            assertEquals(positions.toString(), positions.distinct(), positions)
            assertTrue(backend.server.received.any { "directions?" in it && "origin=52.3906" in it })
        }
    }

    @Test
    fun mapTypeButtonSwitchesTheType() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openMapAt(POTSDAM)
            assertEquals(GoogleMap.MAP_TYPE_NORMAL, scenario.map().mapType)
            scenario.click(R.id.secondaryButton)
            waitUntil("the satellite map", { "map type ${scenario.map().mapType}" }) { scenario.map().mapType == GoogleMap.MAP_TYPE_SATELLITE }
        }
    }

    @Test
    fun searchUnderWayWhenTheMapIsShownAgainAddsNoSecondMarker() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openMapAt(LatLng(52.515, 13.39))
            scenario.waitForStations { stations -> stations.map { it.position }.containsAll(listOf(ALPHA, BETA)) }
            lateinit var activity: MainActivity
            scenario.onActivity { activity = it }
            val showTab = { id: Int ->
                scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = id }
                scenario.waitForDestination { it == id }
            }
            val mapFragment = { (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.fragments.firstOrNull { it is MapFragment } as MapFragment? }
            val searches = { backend.server.received.count { "nearbylocations" in it } }
            val found = ReflectionHelpers.getField<Map<*, *>>(GlobalContext.get().get<NearbyLocationsProvider>(), "locationCache")
            val looper = shadowOf(Looper.getMainLooper())
            // The backend holds its answers: the map shown again starts its fresh search, and the user leaves it under way.
            val held = synchronized(backend.server) {
                val before = searches()
                showTab(R.id.profileFragment)
                showTab(R.id.mapFragment)
                waitUntil("the map's fresh search", { backend.server.received }) { searches() > before }
                showTab(R.id.profileFragment)
                // Back on the map, the app's tasks run one by one until the new map is placed: its load, which binds the
                // markers with a fresh search, is due next.
                activity.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.mapFragment
                val end = System.currentTimeMillis() + 10_000
                while (mapFragment()?.let { it.view != null && runCatching { it.markerManager }.isSuccess } != true) {
                    check(System.currentTimeMillis() < end) { "waited 10 s for the map placed; saw ${mapFragment()}" }
                    if (!looper.isIdle) looper.runOneTask() else {
                        Thread.sleep(5)
                        ShadowSystemClock.advanceBy(Duration.ofMillis(5))
                    }
                }
                searches()
            }
            // The search under way hands its stations over before the map's load runs, so the two searches overlap.
            val answered = System.currentTimeMillis() + 10_000
            val searching = { Thread.getAllStackTraces().values.any { stack -> stack.any { "NearbyChargingRepository" in it.className } } }
            while (found.isEmpty() || searching()) {
                check(System.currentTimeMillis() < answered) { "waited 10 s for the held search's stations; saw ${found.keys}" }
                Thread.sleep(5)
            }
            waitUntil("the map's fresh search", { backend.server.received }) { searches() > held }
            val markers = scenario.waitForStations { stations ->
                activity.findViewById<View>(R.id.loadingIndicator)?.isShown == false && stations.map { it.position }.containsAll(listOf(ALPHA, BETA))
            }
            val positions = markers.map { it.position }
            assertEquals(positions.toString(), positions.distinct(), positions)
        }
    }

    private companion object {
        val ALPHA = LatLng(52.5201, 13.4049)
        val BETA = LatLng(52.5251, 13.3694)
        val POTSDAM = LatLng(52.3906, 13.0645)
        val GAMMA = LatLng(52.3906, 13.0645)
    }
}

/** Clicks the view [id] once it is shown and enabled, as a user can. */
internal fun ActivityScenario<MainActivity>.click(id: Int) {
    var view: View? = null
    var name = ""
    onActivity { name = it.resources.getResourceEntryName(id) }
    waitUntil("the view $name shown and enabled", ::waitedTexts) {
        onActivity { view = it.findViewById<View>(id)?.takeIf { v -> v.isShown && v.isEnabled } }
        view != null
    }
    onActivity { view!!.performClick() }
}

/**
 * Signs in and opens the map tab with location granted; the host then reports [position] (3 s after [from], if given) and
 * the user taps "my position", which centres the map there.
 */
internal fun ActivityScenario<MainActivity>.openMapAt(position: LatLng, from: LatLng? = null) {
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val manager = app.getSystemService(LocationManager::class.java)
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    signIn()
    onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.mapFragment }
    waitForDestination { it == R.id.mapFragment }
    map()
    // Each position is kept once the app's location updates hand it over; "my position" then centres the map there.
    val locations = GlobalContext.get().get<LocationDefaults>()
    fun report(fix: LatLng) {
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = fix.latitude; longitude = fix.longitude; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        waitUntil("the host's position $fix kept", { runBlocking { locations.getLastLocation() } }) {
            runBlocking { locations.getLastLocation() } == fix
        }
    }
    from?.let { report(it); ShadowSystemClock.advanceBy(Duration.ofSeconds(3)) }
    report(position)
    click(R.id.myLocationFAB)
    waitUntil("the map centred on $position", { map().cameraPosition.target }) { map().cameraPosition.target == position }
}

/** The map of the map tab (the map stand-in's, as the app's getMapAsync gets it). */
internal fun ActivityScenario<MainActivity>.map(): GoogleMap {
    var map: GoogleMap? = null
    onActivity { activity ->
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val mapFragment = host.childFragmentManager.fragments.first { it is MapFragment }
        (mapFragment.childFragmentManager.findFragmentById(R.id.mapContainer) as SupportMapFragment).getMapAsync { map = it }
    }
    waitUntil("the map tab's map", ::waitedTexts) { map != null }
    return map!!
}

/** The station markers on the map once they fulfil [done]; fails after 10 s, naming the markers' positions. */
internal fun ActivityScenario<MainActivity>.waitForStations(done: (List<Marker>) -> Boolean): List<Marker> {
    val stations = { map().markers.filter { it.isVisible && it.tag != null } }
    waitUntil("station markers", { stations().map { it.position } }) { done(stations()) }
    return stations()
}

/** Clicks the row of the list [id] that shows [text], once there is one. */
internal fun ActivityScenario<MainActivity>.clickRow(id: Int, text: String) {
    var row: View? = null
    waitUntil("a row showing \"$text\"", ::waitedTexts) {
        onActivity { activity ->
            val list = activity.findViewById<RecyclerView>(id)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) }
        }
        row != null
    }
    onActivity { row!!.performClick() }
}

/** A finger lifted on [marker] where the map shows it. */
internal fun ActivityScenario<MainActivity>.tap(marker: Marker) {
    val point = map().projection.toScreenLocation(marker.position)
    onActivity { activity ->
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val mapFragment = host.childFragmentManager.fragments.first { it is MapFragment }
        val view = mapFragment.childFragmentManager.findFragmentById(R.id.mapContainer)!!.requireView()
        view.touch(point.x.toFloat(), point.y.toFloat())
    }
}

/** A finger put down and lifted at ([x], [y]) of this view. */
internal fun View.touch(x: Float, y: Float) {
    val now = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }
}
