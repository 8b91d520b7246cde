/*
 * Launches the app, selects the map item in the bottom navigation once the start destination is
 * settled, and checks that the map destination holds its location button and filter bar.
 */
package com.lansanor.android.emsp

import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** The map tab of the bottom navigation opens the public-charging map with its controls. */
@RunWith(AndroidJUnit4::class)
class MapTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun mapTabOpensTheMap() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.mapFragment }
            assertEquals(R.id.mapFragment, scenario.waitForDestination { it == R.id.mapFragment })
            scenario.onActivity {
                // findViewById gives null only when no such view is in the hierarchy, so these
                // checks prove presence, not visibility.
                assertNotNull(it.findViewById<View>(R.id.myLocationFAB))
                assertNotNull(it.findViewById<View>(R.id.filterBar))
            }
        }
    }
}
