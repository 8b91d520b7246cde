/*
 * Opens two bottom sheets directly by navigation and works the button inside each. The first is
 * the referral sheet, opened with a generated map direction that carries a link. Its learn-more
 * button must start a view intent for exactly that link. The second is the subscription alert,
 * whose dismiss must return to the start destination. Each sheet is a DialogFragment, so its view
 * is reached through the nav host's child fragment manager rather than the activity.
 */
package com.lansanor.android.emsp

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.map.MapDirections
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The account's sheets: the THG referral sheet that the map opens (its "learn more" opens the link
 * the map hands it) and the subscription alert (its dismiss closes it).
 */
@RunWith(AndroidJUnit4::class)
class AccountSheetsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun learnMoreOpensTheReferralLink() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            // The URL passes as the direction's argument, so the intent asserted below must carry
            // this same string.
            scenario.navigate { navigate(MapDirections.referralSheet("https://help.example/thg")) }
            scenario.waitForDestination { it == R.id.thgReferralBottomSheet }
            var opened: Intent? = null
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                // The last child fragment is the sheet just opened on top of the start screen.
                val sheet = host.childFragmentManager.fragments.last() as DialogFragment
                sheet.requireView().findViewById<View>(R.id.thgLearnMoreButton).performClick()
                // Robolectric's shadow records the started activity instead of launching it, so
                // the intent can be inspected.
                opened = shadowOf(it).nextStartedActivity
            }
            assertEquals(Intent.ACTION_VIEW, opened?.action)
            assertEquals("https://help.example/thg", opened?.dataString)
        }
    }

    @Test
    fun subscriptionAlertIsDismissed() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val start = scenario.destinationAfterStart()
            scenario.navigate { navigate(R.id.subscriptionAlertDialog) }
            scenario.waitForDestination { it == R.id.subscriptionAlertDialog }
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                val sheet = host.childFragmentManager.fragments.last() as DialogFragment
                sheet.requireView().findViewById<View>(R.id.dismiss).performClick()
            }
            // The wait ends on the first destination that is not the alert; it must equal the
            // screen that was under it.
            assertEquals(start, scenario.waitForDestination { it != R.id.subscriptionAlertDialog })
        }
    }
}
