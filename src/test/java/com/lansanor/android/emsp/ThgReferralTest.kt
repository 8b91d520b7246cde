package com.lansanor.android.emsp

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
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
 * The profile's share row opens the referral sheet.
 */
@RunWith(AndroidJUnit4::class)
class ThgReferralTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun userWithReferralSeesItsEntry() {
        backend.server.edit("users", "user-1", "thg_referral" to mapOf("open_invitations" to 2))
        assertEquals(listOf(true, true), entryShown())
    }

    @Test
    fun userWithoutReferralSeesNone() = assertEquals(listOf(false, false), entryShown())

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

    /** Whether the profile and then the charging credit show the referral entry (each waited for up to 10 s). */
    private fun entryShown(): List<Boolean> = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.profileSignedIn()
        var text = ""
        scenario.onActivity { text = it.getString(R.string.thg_referral_sheet_text) }
        val onProfile = text in scenario.waitForTexts { text in it }
        scenario.navigate { navigate(R.id.chargingCreditFragment) }
        scenario.waitForDestination { it == R.id.chargingCreditFragment }
        var onCredit = false
        scenario.waitForTexts {
            scenario.onActivity { onCredit = it.findViewById<View>(R.id.thgContainer).isShown }
            onCredit
        }
        listOf(onProfile, onCredit)
    }
}
