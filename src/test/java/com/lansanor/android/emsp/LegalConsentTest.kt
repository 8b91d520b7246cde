/*
 * Exercises the updated-terms consent dialog in a signed-in MainActivity against the test backend.
 * openConsent opens the dialog by its deep link, takes the nav host's last child fragment as the
 * dialog, and waits until its WebView has loaded the backend's termsOfUseSignup page. Each test
 * then either ticks the box and accepts, or continues without accepting. The user's consents are
 * read back with a direct HTTP GET to the backend to see whether version 2.1 was recorded. The
 * sign-in state is checked through the AuthRepository from Koin or through the texts on screen.
 */
package com.lansanor.android.emsp

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import unnamed.AuthRepository
import java.net.HttpURLConnection
import java.net.URL

/**
 * The updated-terms dialog opened by its deep link shows the current terms; accepting (only with
 * the box ticked) posts the consent, continuing without signs the user out.
 */
@RunWith(AndroidJUnit4::class)
class LegalConsentTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun acceptWithTheBoxTickedPostsTheConsent() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val start = scenario.signIn()
            val dialog = openConsent(scenario)
            val view = dialog.requireDialog()
            // the accept button does nothing until the box is ticked
            assertFalse(view.findViewById<View>(R.id.acceptButton).isEnabled)
            view.findViewById<CheckBox>(R.id.consentCheckBox).performClick()
            view.findViewById<View>(R.id.acceptButton).performClick()
            // Accepting closes the dialog and returns to the screen shown before it.
            assertEquals(start, scenario.waitForDestination { it != R.id.legalConsentDialog })
            assertTrue(acceptedVersions().toString(), "2.1" in acceptedVersions())
            // Accepting keeps the user signed in; isLoggedIn is read through runBlocking on the
            // repository that Koin provides.
            assertTrue(runBlocking { GlobalContext.get().get<AuthRepository>().isLoggedIn() })
        }
    }

    @Test
    fun continueWithoutSignsOut() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val greeting = scenario.profileSignedIn()
            // The greeting must be on screen before the dialog opens, so that its later absence
            // shows the sign-out.
            assertTrue(greeting in scenario.waitForTexts { true })
            val dialog = openConsent(scenario)
            dialog.requireDialog().findViewById<View>(R.id.continueButton).performClick()
            assertEquals(R.id.profileFragment, scenario.waitForDestination { it != R.id.legalConsentDialog })
            // Waits until the greeting is gone from the shown texts; the assert after it names
            // those texts if the wait ends otherwise.
            val signedOut = scenario.waitForTexts { greeting !in it }
            assertFalse(signedOut.toString(), greeting in signedOut)
            // Continuing without accepting must record no consent to 2.1.
            assertFalse("2.1" in acceptedVersions())
        }
    }

    /** Opens the dialog by its deep link and waits until it shows the terms' page. */
    private fun openConsent(scenario: ActivityScenario<MainActivity>): DialogFragment {
        scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_common_legal_consent))) }
        scenario.waitForDestination { it == R.id.legalConsentDialog }
        lateinit var dialog: DialogFragment
        scenario.onActivity {
            val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            // The dialog is taken as the last fragment the nav host holds, which is the one the
            // wait above has just seen opened.
            dialog = host.childFragmentManager.fragments.last() as DialogFragment
        }
        val webView = dialog.requireDialog().findViewById<WebView>(R.id.webView)
        // Only the start of a load is awaited here; the loaded URL is checked on the next lines.
        waitUntil("the consent's web view to load a page", ::waitedTexts) { shadowOf(webView).lastLoadedUrl != null }
        val url = shadowOf(webView).lastLoadedUrl
        // The page must come from the backend's base URL under docs/legal/termsOfUseSignup; the
        // failure message is the URL itself.
        assertTrue("$url", url!!.startsWith("${backend.server.baseUrl}docs/legal/termsOfUseSignup"))
        return dialog
    }

    /** The terms versions the backend holds the user's consent to (the data file's user had 2.0). */
    private fun acceptedVersions(): List<String> = JSONArray(get("agreement/v1/consent?type=termsOfUseSignup")).let { a ->
        (0 until a.length()).map { a.getJSONObject(it).getString("version") }
    }

    /**
     * Opens a connection carrying the stub bearer token and reads the whole body as text; an error
     * status makes inputStream throw, which fails the test.
     */
    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
