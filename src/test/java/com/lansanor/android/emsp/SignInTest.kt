/*
 * Covers the browser login. In one test the signed-in profile greets the user and loses the
 * greeting on logout. Another uses the first-name greeting for a backend user with no last name.
 * Two tests cover a browser step that ends early. These replace BrowserLoginProvider in the Koin
 * container with an object that either throws a cancellation error or suspends until cancelled,
 * and both expect the app to come back to the profile.
 */
package com.lansanor.android.emsp

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.auth0.android.authentication.AuthenticationException
import com.auth0.android.provider.WebAuthProvider
import com.auth0.android.result.Credentials
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import unnamed.BrowserLoginProvider

/**
 * Sign-in through the login (Auth0 browser step by the stand-in): the profile greets the backend's user; sign-out ends
 * it; a browser step the user closed leads back to the profile without an error.
 */
@RunWith(AndroidJUnit4::class)
class SignInTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signedInProfileGreetsTheUserAndSignOutEndsIt() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val greeting = scenario.profileSignedIn()
            // A condition that is always true just returns the texts shown now.
            val signedIn = scenario.waitForTexts { true }
            assertTrue(signedIn.toString(), greeting in signedIn)
            scenario.onActivity { it.findViewById<View>(R.id.logoutButton).performClick() }
            // Polls until the greeting has left the screen, then asserts on the texts that were
            // returned.
            val signedOut = scenario.waitForTexts { greeting !in it }
            assertFalse(signedOut.toString(), greeting in signedOut)
        }
    }

    @Test
    fun userWithoutALastNameIsGreetedByTheFirstName() {
        // The backend's user record has no last name, so the expected greeting is formatted with
        // the first name "Dev" alone.
        backend.server.edit("users", "user-1", "last_name" to null)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(android.net.Uri.parse(it.getString(R.string.deeplink_common_profile))) }
            scenario.waitForDestination { it == R.id.profileFragment }
            var greeting = ""
            // Built from the profile_greeting resource, so the expected text follows the
            // resource's wording.
            scenario.onActivity { greeting = it.getString(R.string.profile_greeting, "Dev") }
            scenario.waitForTexts("the greeting \"$greeting\"") { greeting in it }
        }
    }

    @Test
    fun closedBrowserStepLeadsBackToTheProfile() {
        // loginWithBrowser throws at once with Auth0's a0.authentication_canceled code, as when
        // the user closes the browser.
        val closed = object : BrowserLoginProvider {
            override suspend fun loginWithBrowser(
                context: Context,
                configure: WebAuthProvider.Builder.() -> WebAuthProvider.Builder,
            ) = throw AuthenticationException("a0.authentication_canceled", "The user closed the browser app.")
        }
        // allowOverride lets this single replace the existing BrowserLoginProvider binding; it is
        // loaded before launch so the login gets this one.
        GlobalContext.get().loadModules(listOf(module { single<BrowserLoginProvider> { closed } }), allowOverride = true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.navigate { navigate(android.net.Uri.parse(it.getString(R.string.deeplink_common_profile))) }
            scenario.waitForDestination { it == R.id.profileFragment }
            scenario.navigate { navigate(R.id.actionToLogin) }
            // The cancelled login leaves at once; an error would open the error dialog instead of the profile.
            scenario.waitForDestination { it != R.id.loginFragment }
            // Drains the main looper for about half a second, so a late navigation such as an
            // error dialog would have happened before the destination is read.
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            assertEquals(R.id.profileFragment, scenario.waitForDestination { true })
        }
    }

    @Test
    fun leavingTheSignInDuringTheBrowserStepLeadsBackToTheProfile() {
        var browserOpen = false
        val open = object : BrowserLoginProvider {
            override suspend fun loginWithBrowser(
                context: Context,
                configure: WebAuthProvider.Builder.() -> WebAuthProvider.Builder,
            ): Credentials {
                // browserOpen marks that the login reached the browser step; awaitCancellation
                // then suspends until the caller's coroutine is cancelled and never returns
                // Credentials.
                browserOpen = true
                awaitCancellation()
            }
        }
        GlobalContext.get().loadModules(listOf(module { single<BrowserLoginProvider> { open } }), allowOverride = true)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.navigate { navigate(android.net.Uri.parse(it.getString(R.string.deeplink_common_profile))) }
            scenario.waitForDestination { it == R.id.profileFragment }
            scenario.navigate { navigate(R.id.actionToLogin) }
            scenario.waitForTexts("the browser step open") { browserOpen }
            // Back is pressed while loginWithBrowser is still suspended.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // neither a crash nor an error dialog after the sign-in's view is gone
            scenario.waitForDestination { it != R.id.loginFragment }
            assertEquals(R.id.profileFragment, scenario.waitForDestination { it == R.id.profileFragment })
        }
    }
}
