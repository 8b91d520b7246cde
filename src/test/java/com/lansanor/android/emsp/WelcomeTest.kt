/*
 * Drives the first start through the privacy consent and the welcome pages. Each test launches
 * MainActivity and accepts the consent. Then it either leaves through the login button to the map,
 * or jumps to the last page, checks its page dots and signs up. The second test launches the
 * activity again after its first scenario closes, so its last check rests on state that the first
 * launch kept.
 */
package com.lansanor.android.emsp

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.util.ReflectionHelpers

/**
 * The welcome pages after the privacy consent: the user swipes through them and signs up, which
 * leads on to the login; the pages are not shown again at the next start.
 */
@RunWith(AndroidJUnit4::class)
class WelcomeTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun startWithoutAnAccountReachesTheMap() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.onActivity { it.findViewById<View>(R.id.acceptButton).performClick() }
            // The wait makes sure the welcome pages show before their login button is looked up.
            scenario.waitForDestination { it == R.id.onboardingFragment }
            scenario.onActivity { it.findViewById<View>(R.id.loginButton).performClick() }
            assertEquals(R.id.mapFragment, scenario.waitForDestination { it == R.id.mapFragment })
        }
    }

    @Test
    fun signUpFromTheLastPageLeadsToLoginAndEndsTheWelcome() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(R.id.privacyOnboardingFragment, scenario.destinationAfterStart())
            scenario.onActivity { it.findViewById<View>(R.id.acceptButton).performClick() }
            scenario.waitForDestination { it == R.id.onboardingFragment }
            var pages = 0
            scenario.onActivity {
                val pager = it.findViewById<ViewPager2>(R.id.viewPager)
                pages = pager.adapter!!.itemCount
                // currentItem jumps straight to the last page; its index is pages - 1, for example
                // 4 when there are five pages.
                pager.currentItem = pages - 1
            }
            // A wait that is done at once still idles the looper and lays the screen out once, so
            // the page change reaches the tabs before they are read.
            scenario.waitForTexts { true }
            // A page dot for each page shows under the pages, the current page's apart from the others.
            scenario.onActivity {
                val tabs = it.findViewById<TabLayout>(R.id.tabLayout)
                assertEquals(pages, tabs.tabCount)
                // Each dot's drawable is read from a private field of its tab view by name.
                val dots = (0 until pages).map { i -> ReflectionHelpers.getField<Drawable?>(tabs.getTabAt(i)!!.view, "baseBackgroundDrawable") }
                assertTrue(dots.toString(), dots.all { d -> d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0 })
                // Each colour comes from the first layer of the dot's current state; the last
                // (current) page's dot must differ from the first page's.
                val colours = dots.map { d -> ((d!!.current as LayerDrawable).getDrawable(0) as GradientDrawable).color?.defaultColor }
                assertNotEquals(colours.toString(), colours[0], colours[pages - 1])
            }
            val visited = mutableListOf<Int>()
            // The listener is added before the click, so every destination from sign-up on is
            // recorded, even a login screen that is left within a single wait step.
            scenario.navigate { addOnDestinationChangedListener { _, destination, _ -> visited += destination.id } }
            scenario.onActivity { it.findViewById<View>(R.id.signUpButton).performClick() }
            // the login (its browser step by the stand-in) runs to its end before the app is closed
            scenario.waitForDestination { R.id.onboardingLoginFragment in visited && it != R.id.onboardingLoginFragment }
            assertTrue(visited.toString(), R.id.onboardingLoginFragment in visited)
        }
        // A new launch after the first one closes checks that the welcome pages are not the start
        // destination.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertNotEquals(R.id.onboardingFragment, scenario.destinationAfterStart())
        }
    }
}
