package com.lansanor.android.emsp

import android.os.Looper
import android.content.Intent
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The THG referral entry: a user whose referral the backend keeps sees it on the profile and the
 * charging credit; a user without one sees it on neither, nor does the profile once the user signed out.
 * The profile's share row opens the referral sheet. Back on the profile, its padding takes the insets of its new view.
 */
@RunWith(AndroidJUnit4::class)
class ThgReferralTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun userWithReferralSeesItsEntry() {
        backend.server.edit("users", "user-1", "thg_referral" to mapOf("open_invitations" to 2))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileSignedIn()
            val text = scenario.textOf(R.string.thg_referral_sheet_text)
            scenario.waitForTexts("the referral entry on the profile") { text in it }
            scenario.openChargingCredit()
            scenario.waitForTexts("the referral entry on the charging credit") { scenario.creditEntryShown() }
        }
    }

    @Test
    fun userWithoutReferralSeesNone() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileSignedIn()
            val text = scenario.textOf(R.string.thg_referral_sheet_text)
            // An absent entry can't be waited for: the screen's referral request is, and then the screen settles.
            scenario.settleAfterReferral(0)
            assertFalse(waitedTexts().toString(), text in waitedTexts())
            val asked = referrals()
            scenario.openChargingCredit()
            scenario.settleAfterReferral(asked)
            assertFalse(scenario.creditEntryShown())
        }
    }

    @Test
    fun signedOutProfileShowsNoEntryOrCarOfThePreviousUser() {
        backend.server.edit("users", "user-1", "thg_referral" to mapOf("open_invitations" to 2))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileSignedIn()
            val entry = scenario.textOf(R.string.thg_referral_sheet_text)
            scenario.waitForTexts { entry in it && "Family car" in it }
            scenario.onActivity { it.findViewById<View>(R.id.logoutButton).performClick() }
            val add = scenario.textOf(R.string.profile_car_add)
            val texts = scenario.waitForTexts { add in it }
            assertFalse(texts.toString(), entry in texts || "Family car" in texts)
        }
    }

    @Test
    fun shareRowOpensTheReferralSheet() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileSignedIn()
            scenario.onActivity { it.findViewById<View>(R.id.referralButton).performClick() }
            assertEquals(R.id.thgReferralBottomSheet, scenario.waitForDestination { it == R.id.thgReferralBottomSheet })
            // its "learn more" opens the referral's help page, which the share row's link carries
            var opened: Intent? = null
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                (host.childFragmentManager.fragments.last() as DialogFragment).requireView().findViewById<View>(R.id.thgLearnMoreButton).performClick()
                opened = shadowOf(it).nextStartedActivity
            }
            assertEquals("https://help.example/thg-referral", opened?.dataString)
        }
    }

    @Test
    fun profileBackFromAnotherScreenTakesItsNewViewsInsets() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileSignedIn()
            scenario.settleAfterReferral(0)
            scenario.openChargingCredit()
            scenario.navigate { popBackStack() }
            scenario.waitForDestination { it == R.id.profileFragment }
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            // The profile's new view is given a taller status bar; the padding takes it when the screen starts again.
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 63, 0, 0)).build()
                ViewCompat.dispatchApplyWindowInsets(host.childFragmentManager.primaryNavigationFragment!!.requireView(), bars)
            }
            scenario.moveToState(Lifecycle.State.CREATED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            var top = 0
            scenario.onActivity { top = it.findViewById<View>(R.id.profileContainer).paddingTop }
            assertEquals(63, top)
        }
    }

    private fun ActivityScenario<MainActivity>.openChargingCredit() {
        navigate { navigate(R.id.chargingCreditFragment) }
        waitForDestination { it == R.id.chargingCreditFragment }
    }

    private fun ActivityScenario<MainActivity>.creditEntryShown(): Boolean {
        var shown = false
        onActivity { shown = it.findViewById<View>(R.id.thgContainer).isShown }
        return shown
    }

    private fun referrals() = backend.server.received.count { it.startsWith("GET /thg/v1/referral") }

    /** Waits for a referral request after the [asked] ones so far, then lets its answer reach the screen. */
    private fun ActivityScenario<MainActivity>.settleAfterReferral(asked: Int) {
        waitUntil("a referral request after the first $asked", { backend.server.received }) { referrals() > asked }
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }
}
