/*
 * Deletes the signed-in account from settings and then checks that AuthRepository no longer
 * reports a login. Before the activity starts, the backend's subscription is made inactive with an
 * end date in the past. With that state loaded, the test waits for the deletion button to become
 * enabled.
 */
package com.lansanor.android.emsp

import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import unnamed.AuthRepository

/** The session around the sign-in: the sign-out after the account deletion ends the session. */
@RunWith(AndroidJUnit4::class)
class SignInSessionTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signOutAfterTheAccountDeletionEndsTheSession() {
        // Edited before launch so the screens load an already ended subscription.
        backend.server.edit("subscriptions", "subscription-1", "status" to "inactive", "end_date" to "2020-01-01T00:00:00Z")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToSettings) }
            scenario.waitForDestination { it == R.id.settingsFragment }
            var enabled = false
            // The condition is polled: each pass reads isEnabled on the main thread through
            // onActivity and returns it.
            scenario.waitForTexts("the deletion button enabled") {
                scenario.onActivity { a -> enabled = a.findViewById<View>(R.id.requestAccountDeletionButton).isEnabled }
                enabled
            }
            scenario.onActivity { it.findViewById<View>(R.id.requestAccountDeletionButton).performClick() }
            // Taps the confirmation by its title text, then waits for the OK button of the next
            // window and taps it.
            scenario.clickWindowText(R.string.confirm_account_deleteion_title)
            scenario.waitForWindowText(R.string.button_ok)
            scenario.clickWindowText(R.string.button_ok)
            scenario.waitForDestination { it != R.id.settingsFragment }
            assertFalse(runBlocking { GlobalContext.get().get<AuthRepository>().isLoggedIn() })
        }
    }
}
