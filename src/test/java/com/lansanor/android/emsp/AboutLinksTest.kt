/*
 * Each test launches MainActivity under Robolectric, reaches the about destination through
 * openAbout, then taps a view and checks the destination, the loaded page or the started activity.
 * BackendRule supplies the server whose base URL the terms link must start with. The cache test
 * fills the app's CacheStore, fetched from the global Koin context, before launch.
 */
package com.lansanor.android.emsp

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.CachePolicy
import unnamed.CacheStore

/** The about screen's links: the terms in the web view, the licence list, and the version's cache reset. */
@RunWith(AndroidJUnit4::class)
class AboutLinksTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun termsOpenTheCurrentDocumentInTheWebView() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openAbout(scenario)
            scenario.onActivity { it.findViewById<View>(R.id.termsButton).performClick() }
            scenario.waitForDestination { it == R.id.webViewFragment }
            var url: String? = null
            // Polled rather than read once: the lambda copies the shadow's last loaded URL into
            // the captured var until one is recorded.
            waitUntil("the web view to load a page", ::waitedTexts) {
                scenario.onActivity { url = shadowOf(it.findViewById<WebView>(R.id.webView)).lastLoadedUrl }
                url != null
            }
            // A prefix check, so any query or further path after the terms document is accepted.
            assertTrue("$url", url!!.startsWith("${backend.server.baseUrl}docs/legal/termsOfUseSignup"))
        }
    }

    @Test
    fun unreachableBackendShowsTheAlert() {
        // Stopped before launch, so the about screen cannot reach the backend and the alert is
        // expected instead.
        backend.server.stop()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openAbout(scenario)
            assertEquals(R.id.alertCustomDialog, scenario.waitForDestination { it == R.id.alertCustomDialog })
            // Ten 20 ms sleeps, each followed by draining the main looper, let the dialog settle
            // before its texts are read.
            repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                // The alert is taken as the last fragment in the nav host's child manager.
                val alert = (host.childFragmentManager.fragments.last() as DialogFragment).requireDialog()
                val expected = listOf(R.string.about_alert_title, R.string.about_alert_message, R.string.about_alert_ok)
                val shown = texts(alert.window!!.decorView)
                // Only containment is checked, so the dialog may show further texts besides the
                // three strings.
                assertTrue("$shown", shown.containsAll(expected.map { id -> it.getString(id) }))
                alert.findViewById<View>(R.id.positiveButton).performClick()
            }
            assertEquals(R.id.aboutFragment, scenario.waitForDestination { it == R.id.aboutFragment })
        }
    }

    @Test
    fun licencesListTheLibraries() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openAbout(scenario)
            scenario.onActivity { it.findViewById<View>(R.id.licensesButton).performClick() }
            // The licences button starts a separate activity, which Robolectric records rather
            // than runs; it is built from that intent below.
            val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            assertEquals(OssLicensesMenuActivity::class.java.name, started.component?.className)
            val licences = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, started).setup().get()
            assertEquals(licences.getString(R.string.licenses), licences.title.toString())
            // The window must yield exactly one text, and it must name the Koin Android library.
            assertTrue(texts(licences.window.decorView).single().contains("io.insert-koin:koin-android"))
        }
    }

    @Test
    fun fourthVersionTapClearsTheCache() {
        val cache = GlobalContext.get().get<CacheStore>()
        // Never expiring, so only the version taps can remove the entry.
        cache.put("stations", "cached", CachePolicy.Expiry.ExpiryNever)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openAbout(scenario)
            scenario.onActivity { repeat(3) { _ -> it.findViewById<View>(R.id.versionText).performClick() } }
            // Three taps leave the entry in place; only the fourth clears it.
            assertNotNull(cache.get("stations"))
            scenario.onActivity { it.findViewById<View>(R.id.versionText).performClick() }
            assertNull(cache.get("stations"))
        }
    }

    private fun openAbout(scenario: ActivityScenario<MainActivity>) {
        scenario.destinationAfterStart()
        scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_settings_legal))) }
        scenario.waitForDestination { it == R.id.aboutFragment }
    }
}
