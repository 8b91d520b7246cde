package com.lansanor.android.emsp

import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The THG referral entry: a user whose referral the backend keeps sees it on the profile and the
 * charging credit; a user without one sees it on neither.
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
