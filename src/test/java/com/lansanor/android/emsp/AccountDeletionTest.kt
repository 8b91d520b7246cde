package com.lansanor.android.emsp

import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import unnamed.AccountStore

/**
 * Account deletion from the settings: confirmed, the request reaches the backend and the success
 * dialog's OK signs the user out and closes the screen; a failed request shows the error dialog.
 */
@RunWith(AndroidJUnit4::class)
class AccountDeletionTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun confirmedDeletionIsRequestedAndSignsOut() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val before = scenario.openDeletionConfirmation()
            scenario.clickWindowText(R.string.confirm_account_deleteion_title)
            scenario.waitForWindowText(R.string.request_deletion_confirmation_title)
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith("POST /identity/v1/deletion-request") })
            scenario.clickWindowText(R.string.button_ok)
            assertEquals(before, scenario.waitForDestination { it != R.id.settingsFragment })
            assertNull(storedSignIn())
        }
    }

    @Test
    fun failedDeletionShowsTheErrorDialogAndKeepsTheUser() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openDeletionConfirmation()
            backend.server.stop()
            scenario.clickWindowText(R.string.confirm_account_deleteion_title)
            scenario.waitForWindowText(R.string.something_went_wrong)
            scenario.clickWindowText(R.string.button_close)
            assertEquals(R.id.settingsFragment, scenario.waitForDestination { true })
            assertNotNull(storedSignIn())
        }
    }

    /**
     * Signs in a user whose only subscription ended long ago (a running one keeps the button
     * disabled), opens the settings and taps the deletion button; returns the screen before them.
     */
    private fun ActivityScenario<MainActivity>.openDeletionConfirmation(): Int? {
        backend.server.edit("subscriptions", "subscription-1", "status" to "inactive", "end_date" to "2020-01-01T00:00:00Z")
        val before = signIn()
        navigate { navigate(R.id.actionToSettings) }
        waitForDestination { it == R.id.settingsFragment }
        var enabled = false
        waitForTexts("the deletion button enabled") {
            onActivity { a -> enabled = a.findViewById<View>(R.id.requestAccountDeletionButton).isEnabled }
            enabled
        }
        assertTrue("deletion button disabled", enabled)
        onActivity { it.findViewById<View>(R.id.requestAccountDeletionButton).performClick() }
        waitForWindowText(R.string.confirm_account_deleteion_title)
        return before
    }

    /** The sign-in's credentials the app keeps (none once signed out). */
    private fun storedSignIn() = runBlocking { GlobalContext.get().get<AccountStore>().getCredentials() }
}
