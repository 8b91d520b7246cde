package com.lansanor.android.emsp

import android.content.Intent
import android.os.Looper
import androidx.car.app.Screen
import androidx.car.app.OnDoneCallback
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.SectionedItemList
import androidx.car.app.model.Template
import androidx.car.app.serialization.Bundleable
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.auto.ChargingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder
import unnamed.AccessModePreferences
import unnamed.NearbyChargingPlacesScreen
import unnamed.NearbyLocationScreen

/** Android Auto: the car host starts the app's session; its menu leads to the stations nearby, one station's spots and the filters. */
@RunWith(AndroidJUnit4::class)
class AndroidAutoTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun carSessionListsNearbyStationsAndOpensOne() {
        val car = TestCarContext.createCarContext(ApplicationProvider.getApplicationContext())
        val screens = startCarSession(car)

        // The first screen: the car menu, its first row the stations nearby.
        val menu = rows(screens.top.onGetTemplate())
        assertEquals(car.getString(R.string.car_nearby_stations), menu.first().title.toString())
        tap(car, menu.first())
        val nearby = screens.top as NearbyChargingPlacesScreen

        // The backend's stations around the car's position (no fix here: the map's default point), nearest first.
        val stations = waitForRows(nearby)
        assertEquals(listOf("Example Street 10", "Lake Road 3"), stations.take(2).map { it.title.toString() })
        assertTrue(stations.first().texts.any { it.toString().startsWith(car.getString(R.string.car_availability_format, "1", "2")) })
        assertTrue(backend.server.received.any { "/searchandfind/v4/nearbylocations?" in it && "radius=5000" in it })

        // Tapping the first opens its screen with one row per charging spot, the available one first.
        tap(car, stations.first())
        val spots = waitForRows(screens.top as NearbyLocationScreen)
        assertEquals("loc-1", (screens.top as NearbyLocationScreen).locationId)
        assertEquals(2, spots.size)
        assertTrue(backend.server.received.any { it.endsWith("/searchandfind/v4/locations/loc-1") })

        // Back from the spots, the nearby list shows again.
        screens.pop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(stations.map { it.title.toString() }, rows(nearby.onGetTemplate()).map { it.title.toString() })
    }

    @Test
    fun carFilterTogglesNarrowTheCarsNearbySearch() {
        val car = TestCarContext.createCarContext(ApplicationProvider.getApplicationContext())
        val screens = startCarSession(car)
        val menu = rows(screens.top.onGetTemplate())

        // The menu's third row: the filters. Switch on the RFID card access mode and the BP operator network.
        tap(car, menu[2])
        val filters = screens.top
        fun section(index: Int) = waitForSections(filters)[index].itemList.items.map { it as Row }
        toggle(section(3)[0])
        toggle(section(4)[1])
        waitForSections(filters) { it.size == 5 && (it[3].itemList.items[0] as Row).toggle!!.isChecked && (it[4].itemList.items[1] as Row).toggle!!.isChecked }
        assertTrue(section(3)[0].toggle!!.isChecked && section(4)[1].toggle!!.isChecked)

        // Back in the menu, the stations nearby are searched with both filters.
        screens.pop()
        val before = backend.server.received.size
        tap(car, menu.first())
        waitUntil("the nearby search after the filters", { backend.server.received.drop(before) }) {
            backend.server.received.drop(before).any { "/nearbylocations?" in it }
        }
        val rfid = GlobalContext.get().get<AccessModePreferences>().rfidCardEnabled.name
        val search = backend.server.received.map { URLDecoder.decode(it, "UTF-8") }.last { "/nearbylocations?" in it }
        assertTrue(search, "capabilities=$rfid" in search && "networks=BP_ARAL_PULSE" in search)
    }

    @Test
    fun carFiltersShowLoadingUntilTheirSettingsAreRead() {
        val car = TestCarContext.createCarContext(ApplicationProvider.getApplicationContext())
        val screens = startCarSession(car)
        val menu = rows(screens.top.onGetTemplate())

        // The host asks for the pushed filters' template at once, before their stored settings are read.
        menu[2].onClickDelegate!!.sendClick(done)
        assertTrue((screens.top.onGetTemplate() as ListTemplate).isLoading)
        assertEquals(5, waitForSections(screens.top).size)
    }

    /** The filter screen's five sections once built (and, with [done], once they fulfil it); fails after 10 s, naming them. */
    private fun waitForSections(screen: Screen, done: (List<SectionedItemList>) -> Boolean = { it.size == 5 }): List<SectionedItemList> {
        val end = System.currentTimeMillis() + 10_000
        var sections = emptyList<SectionedItemList>()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // Until its first sections are loaded the screen's builder holds neither lists nor a loading state, and refuses to build.
            sections = runCatching { (screen.onGetTemplate() as ListTemplate).sectionedLists }.getOrDefault(emptyList())
            if (done(sections)) return sections
            Thread.sleep(20)
        }
        throw AssertionError("waited 10 s for the filter sections; their toggles are ${sections.map { s -> s.itemList.items.map { (it as? Row)?.toggle?.isChecked } }}")
    }

    /** Switches a row's toggle as the host does. */
    private fun toggle(row: Row) {
        row.toggle!!.onCheckedChangeDelegate.sendCheckedChange(!row.toggle!!.isChecked, done)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user signs in on the phone; the car host then binds the app's car service and starts its session; the screens it pushes. */
    private fun startCarSession(car: TestCarContext): TestScreenManager {
        // The search needs the user's sign-in, made in the phone app.
        ActivityScenario.launch(MainActivity::class.java).use { it.signIn() }
        val session = Robolectric.buildService(ChargingService::class.java).create().get().onCreateSession()
        SessionController(session, car, Intent()).moveToState(Lifecycle.State.RESUMED)
        // The host shows the car app: its screens start (the test host leaves the car context's lifecycle to the test).
        car.lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
        return car.getCarService(TestScreenManager::class.java)
    }

    private fun rows(template: Template): List<Row> = when (template) {
        is PlaceListMapTemplate -> template.itemList?.items.orEmpty()
        is ListTemplate -> template.singleList?.items.orEmpty()
        else -> emptyList()
    }.map { it as Row }

    /** Lets the screen's search run (main looper and the network) until its template lists rows; fails after 10 s, naming its template. */
    private fun waitForRows(screen: Screen): List<Row> {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val template = screen.onGetTemplate()
            if (rows(template).isNotEmpty()) return rows(template)
            Thread.sleep(20)
        }
        throw AssertionError("waited 10 s for rows on ${screen.javaClass.simpleName}; its template is ${screen.onGetTemplate()}")
    }

    /**
     * A tap as the host sends it. A real host asks for a pushed screen's template through the main looper, once the push
     * has started the screen; the test host asks within the push, so the car app is in the background while it pushes.
     */
    private fun tap(car: TestCarContext, row: Row) {
        car.lifecycleOwner.registry.currentState = Lifecycle.State.CREATED
        row.onClickDelegate!!.sendClick(done)
        // The pushed screen starts before its loads come back (it is marked as loading when created), as on a real host.
        car.lifecycleOwner.registry.currentState = Lifecycle.State.RESUMED
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val done = object : OnDoneCallback {
        override fun onSuccess(response: Bundleable?) = Unit
        override fun onFailure(response: Bundleable) = Unit
    }
}
