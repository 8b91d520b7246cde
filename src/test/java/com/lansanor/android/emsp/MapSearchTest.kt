package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import unnamed.RecentSearchRepository

/** The map header's place search: suggestions while typing, the picked place, the recent searches it keeps. */
@RunWith(AndroidJUnit4::class)
class MapSearchTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun pickedPlaceIsShownAndKeptAsRecentSearch() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openMapTab()
            val end = scenario.waitFor("the map header laid out") { it.findViewById<View>(R.id.secondaryButton).right.takeIf { r -> r > 0 } }
            var top = 0
            // Nothing to clear yet: the clear button shows once there is a query.
            scenario.onActivity { top = it.findViewById<View>(R.id.secondaryButton).top; assertTrue("the clear button shows with nothing to clear", !it.findViewById<View>(R.id.clearSearchImageView).isShown) }
            // A finger on the closed field's end opens the search.
            scenario.touch(R.id.editTextSearcher, -1f)
            scenario.onActivity { assertTrue("the search opened", it.findViewById<View>(R.id.searchView).isShown) }
            scenario.onActivity { it.findViewById<SearchView>(R.id.searchView).setQuery("pots", false) }
            assertTrue("Potsdam" in scenario.waitForTexts { "Potsdam" in it })
            // A finger on either end of the open field (its margins beside Back and beside the clear button), or on the card below
            // Back or the clear button (over the first row's top), keeps the place, its rows and the map.
            val target = scenario.map().cameraPosition.target
            scenario.touch(R.id.searchView, 1f)
            scenario.touch(R.id.searchView, -1f)
            scenario.touch(R.id.searchBarCard, 1f, -1f)
            scenario.touch(R.id.searchBarCard, -1f, -1f)
            scenario.onActivity { assertEquals("pots", it.findViewById<SearchView>(R.id.searchView).query.toString()); assertTrue("the search open", it.findViewById<View>(R.id.searchView).isShown) }
            assertTrue("Potsdam" in scenario.waitForTexts { "Potsdam" in it })
            assertEquals(target, scenario.map().cameraPosition.target)
            // While the user types, the map-type button (an icon with a description) keeps its column, below the search bar
            // and its results.
            scenario.waitFor("the search bar at the top") { a -> (a.findViewById<View>(R.id.searchBarCard).layoutParams as ViewGroup.MarginLayoutParams).topMargin.takeIf { it == 0 && !a.findViewById<View>(R.id.searchBarCard).isLayoutRequested } }
            scenario.onActivity {
                val button = it.findViewById<FloatingActionButton>(R.id.secondaryButton)
                assertTrue(button.drawable != null && !button.contentDescription.isNullOrBlank())
                val bar = it.findViewById<View>(R.id.searchBarCard)
                val results = it.findViewById<View>(R.id.recyclerViewContainer)
                assertTrue("button ${button.top}-${button.bottom}, bar ${bar.top}-${bar.bottom}, results to ${results.bottom}", button.top >= maxOf(bar.bottom, results.bottom))
                assertEquals(end, button.right)
                // The Filters and clear buttons have words; the field has no close control of its own beside the clear button.
                assertTrue(listOf(R.id.filtersFAB, R.id.clearSearchImageView).all { id -> !it.findViewById<View>(id).contentDescription.isNullOrBlank() })
                assertEquals(null, it.findViewById<View>(R.id.searchView).findViewById<View>(androidx.appcompat.R.id.search_close_btn))
            }

            // A finger on the first row's name picks its place: the search closes and the map moves there.
            scenario.touch(R.id.searchResultFirstLine, 40f)
            assertEquals("Potsdam, Brandenburg, Germany", scenario.waitFor("the picked place in the search field") { it.findViewById<TextView>(R.id.editTextSearcher).text.toString() })
            waitUntil("the map at Potsdam", { scenario.map().cameraPosition.target }) { scenario.map().cameraPosition.target == LatLng(52.3906, 13.0645) }
            // The results hidden, the map-type button is back in its place below the filters button.
            scenario.waitFor("the map-type button back at $top") { a -> a.findViewById<View>(R.id.secondaryButton).top.takeIf { it == top } }

            val recent = runBlocking { GlobalContext.get().get<RecentSearchRepository>().recentResults.first() }
            assertEquals(listOf("Potsdam"), recent.map { it.primaryText })

            // A finger on a row's route control plans a route to its place.
            scenario.touch(R.id.editTextSearcher, -1f)
            scenario.onActivity { it.findViewById<SearchView>(R.id.searchView).setQuery("pots", false) }
            scenario.waitForTexts { "Potsdam" in it }
            scenario.touch(R.id.routeContainer, 24f)
            assertEquals("Potsdam", scenario.waitFor("the route planner's destination") { it.findViewById<TextView?>(R.id.destinationEditText)?.text?.toString() })
        }
    }
}

/** The app started and the map tab chosen, as a user opens the map. */
private fun ActivityScenario<MainActivity>.openMapTab() {
    destinationAfterStart()
    onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.mapFragment }
    waitForDestination { it == R.id.mapFragment }
}

/**
 * A finger through the window on the view [id], [dx] px from its left (from its right when negative), halfway down or [dy] px
 * below its bottom (above it when negative).
 */
private fun ActivityScenario<MainActivity>.touch(id: Int, dx: Float, dy: Float? = null) {
    onActivity {
        val view = it.findViewById<View>(id)
        val xy = IntArray(2).also { xy -> view.getLocationInWindow(xy) }
        it.window.decorView.touch(xy[0] + if (dx < 0) view.width + dx else dx, xy[1] + if (dy == null) view.height / 2f else view.height + dy)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Lets the app work until [read] gives a value other than null or "" (that value); fails after 10 s, naming [what]. */
private fun <T> ActivityScenario<MainActivity>.waitFor(what: String, read: (MainActivity) -> T?): T? {
    var value: T? = null
    waitUntil(what, ::waitedTexts) { onActivity { value = read(it) }; value != null && value != "" }
    return value
}
