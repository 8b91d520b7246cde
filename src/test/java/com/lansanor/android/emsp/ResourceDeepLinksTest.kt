/*
 * Checks that each deep link kept in a string resource, once passed to the navigation controller,
 * reaches the destination it is paired with, and that a link built by buildInfoDeepLink opens the
 * alert dialog. Each test starts MainActivity with BackendRule in place, waits for the start
 * destination, then navigates and waits for the expected destination id.
 */
package com.lansanor.android.emsp

import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.buildInfoDeepLink

/** The deep links that screens open from their string resources land on the screens they name. */
@RunWith(AndroidJUnit4::class)
class ResourceDeepLinksTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun linksThatScreensOpenLandOnTheirScreens() {
        // Several links share the help screen, so screens repeat as values; each link resource is
        // a key and appears once.
        val expected = mapOf(
            R.string.deep_link_faq to R.id.helpAndSupportFragment,
            R.string.helpDeepLink to R.id.helpAndSupportFragment,
            R.string.pair_charger_help_link to R.id.helpAndSupportFragment,
            R.string.deepLinkTarget to R.id.helpAndSupportFragment,
            R.string.support_chat_deep_link to R.id.helpAndSupportFragment,
            R.string.deeplink_unpair_car_failure to R.id.helpAndSupportFragment,
            R.string.supportDeeplink to R.id.helpAndSupportFragment,
            R.string.car_setup_finished_deep_link to R.id.mapFragment,
            R.string.deep_link_add_rfid_card to R.id.newCardFragment,
        )
        // use closes the scenario when the block ends, even after a failed assertion.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            // mapValues keeps every key, so reached equals expected only if each link landed on
            // its screen, and a failing assert prints both maps, showing which one went elsewhere.
            // The {pairWithSubscription} placeholder is filled with false to make a concrete URI;
            // links without it pass unchanged.
            val reached = expected.mapValues { (link, screen) ->
                scenario.navigate { navigate(Uri.parse(it.getString(link).replace("{pairWithSubscription}", "false"))) }
                scenario.waitForDestination { it == screen }
            }
            assertEquals(expected, reached)
            // the info notice that screens open by its pattern (Context.buildInfoDeepLink)
            scenario.navigate { navigate(it.buildInfoDeepLink("Solar panels", "Your panels are saved.", "OK")) }
            assertEquals(R.id.alertCustomDialog, scenario.waitForDestination { it == R.id.alertCustomDialog })
        }
    }
}
