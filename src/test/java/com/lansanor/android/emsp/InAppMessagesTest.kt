/*
 * Checks two in-app messages in MainActivity against the test backend. The first is the banner
 * shown after the settings are saved. The second is the broken-link dialog that appears when the
 * backend server is stopped before launch and the privacy text's link is tapped; its support link
 * must lead to help and support. Links are tapped by handing their URL straight to the
 * HtmlTextView's UrlClickMovementMethod instead of by touch events. The main looper is drained
 * with idle between steps so that posted work settles first.
 */
package com.lansanor.android.emsp

import android.os.Looper
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The app's messages: the banner after saving settings, the broken-link dialog and its way to support. */
@RunWith(AndroidJUnit4::class)
class InAppMessagesTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun savedSettingsShowTheBanner() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.navigate { navigate(R.id.actionToSettings) }
            scenario.waitForDestination { it == R.id.settingsFragment }
            // Lets the settings screen finish its posted setup before the save button is clicked.
            idle()
            scenario.onActivity { it.findViewById<View>(R.id.saveButton).performClick() }
            // Any destination other than settings ends the wait, and the banner is then checked on
            // whatever screen is shown.
            scenario.waitForDestination { it != R.id.settingsFragment }
            idle()
            scenario.onActivity {
                val banner = it.findViewById<View>(R.id.banner)
                assertEquals(View.VISIBLE, banner.visibility)
                // The failure message holds every text under the banner, so a miss shows what was
                // actually displayed.
                assertTrue(texts(banner).toString(), it.getString(R.string.settings_saved) in texts(banner))
            }
        }
    }

    @Test
    fun unavailablePrivacyPolicyShowsTheBrokenLinkDialogWithItsWayToSupport() {
        // The server is stopped before launch, so the backend stays unreachable for the whole
        // test.
        backend.server.stop()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(R.id.privacyOnboardingFragment, scenario.destinationAfterStart())
            idle()
            scenario.onActivity { clickLink(it.findViewById(R.id.description)) }
            idle()
            lateinit var dialog: DialogFragment
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                val screen = host.childFragmentManager.primaryNavigationFragment!!
                // The dialog belongs to the current screen's own fragment manager, not to the nav
                // host's, so the lookup goes two levels down; a missing tag makes the cast fail
                // the test.
                dialog = screen.childFragmentManager.findFragmentByTag("BROKEN_LINK_DIALOG") as DialogFragment
            }
            val shown = texts(dialog.requireDialog().window!!.decorView)
            scenario.onActivity { assertTrue("$shown", it.getString(R.string.broken_link_title) in shown) }
            // The dialog's text view that holds a link is the one that leads to support.
            val supportText = dialog.requireDialog().window!!.decorView.findLinkText()
            clickLink(supportText)
            assertEquals(R.id.helpAndSupportFragment, scenario.waitForDestination { it == R.id.helpAndSupportFragment })
        }
    }

    /** Taps the link of an HtmlTextView as its movement method reports a tap on it. */
    private fun clickLink(view: TextView) {
        // single() fails unless the text holds exactly one URLSpan.
        val link = (view.text as Spanned).getSpans(0, view.text.length, URLSpan::class.java).single()
        (view.movementMethod as HtmlTextView.UrlClickMovementMethod).onUrlClick(link.url)
    }

    /** The text view under this view whose text holds a link. */
    private fun View.findLinkText(): TextView = when {
        // A text view qualifies only if its text is Spanned and carries at least one URLSpan.
        this is TextView && text is Spanned && (text as Spanned).getSpans(0, text.length, URLSpan::class.java).isNotEmpty() -> this
        // Children are searched depth first in order. A child subtree without a match throws,
        // runCatching turns that into null, and firstNotNullOf throws NoSuchElementException when
        // no child matches, so a miss propagates upward.
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOf { i ->
            runCatching { getChildAt(i).findLinkText() }.getOrNull()
        }
        else -> throw NoSuchElementException()
    }

    /**
     * 25 rounds of a 20 ms sleep followed by draining the main looper, about half a second in all,
     * give background work time to post back to the main thread.
     */
    private fun idle() = repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
}
