package com.lansanor.android.emsp

import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A legal document opened by its deep link: the current version's link, in the device's language, is fetched from the backend and shown. */
@RunWith(AndroidJUnit4::class)
class LegalDocumentTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun privacyPolicyShowsTheBackendsCurrentDocument() {
        openPrivacyPolicy { activity ->
            val url = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl
            // The loaded URL must start with the backend base URL plus
            // docs/legal/privacyPolicy.html; the URL doubles as the failure message.
            assertTrue(url, url.startsWith("${backend.server.baseUrl}docs/legal/privacyPolicy.html"))
            // signed out on an en-US device: the document in the device's language
            assertTrue(url, url.endsWith("language=en"))
            // When a page has loaded, the error view stays gone.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.errorView).visibility)
        }
    }

    @Test
    fun subscriptionTermsOfASignedInUserInTheDevicesLanguage() {
        openDocument("TermsSubscription", signedIn = true) { activity ->
            val url = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl
            assertTrue(url, url.startsWith("${backend.server.baseUrl}docs/legal/termsOfSubscription.html"))
            assertTrue(url, url.endsWith("language=en"))
        }
    }

    @Test
    fun unreachableBackendShowsTheError() {
        // The server is stopped before launch, so fetching the document's link fails.
        backend.server.stop()
        openPrivacyPolicy { activity ->
            assertEquals(null, shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorView).visibility)
        }
    }

    private fun openPrivacyPolicy(check: (MainActivity) -> Unit) = openDocument("Privacy", signedIn = false, check)

    private fun openDocument(type: String, signedIn: Boolean, check: (MainActivity) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            if (signedIn) scenario.signIn() else scenario.destinationAfterStart()
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                // The type is put into the query as is, so "Privacy" gives type=Privacy.
                host.navController.navigate(Uri.parse("app://emsp/legal/document?type=$type"))
            }
            scenario.waitForDestination { it == R.id.legalFragment }
            var shown = false
            // Either outcome ends the wait, so each test's check decides which outcome it
            // expected.
            waitUntil("the document's page or its error", ::waitedTexts) {
                scenario.onActivity {
                    // The onActivity callback cannot return a value, so its result is carried out
                    // through shown.
                    shown = shadowOf(it.findViewById<WebView>(R.id.webView)).lastLoadedUrl != null ||
                        it.findViewById<View>(R.id.errorView).visibility == View.VISIBLE
                }
                shown
            }
            scenario.onActivity(check)
        }
    }
}
