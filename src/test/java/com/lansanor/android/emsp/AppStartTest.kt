package com.lansanor.android.emsp

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The app starts from ElliApplication and MainActivity; at first start it asks for privacy consent. */
@RunWith(AndroidJUnit4::class)
class AppStartTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun firstStartRoutesToPrivacyConsent() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(R.id.privacyOnboardingFragment, scenario.destinationAfterStart())
            var title = ""
            waitUntil("the consent's title", ::waitedTexts) {
                scenario.onActivity { title = it.findViewById<TextView>(R.id.title).text.toString() }
                title.isNotEmpty()
            }
            scenario.onActivity { assertEquals(it.getString(R.string.privacy_onboarding_title), title) }
        }
    }
}

/** Runs the main looper (and the coroutines the start posts to it) until the start has left StartupFragment. */
internal fun ActivityScenario<MainActivity>.destinationAfterStart(): Int? =
    waitForDestination { it != R.id.startupFragment }

/** Runs the main looper until the current destination fulfils [done]; fails the test if it doesn't within 10 s. */
internal fun ActivityScenario<MainActivity>.waitForDestination(done: (Int?) -> Boolean): Int? {
    var id: Int? = null
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            id = host.navController.currentDestination?.id
        }
        if (done(id)) return id
        Thread.sleep(20)
    }
    var name: String? = null
    onActivity { name = id?.let(it.resources::getResourceEntryName) }
    throw AssertionError("waited 10 s for a destination; the current one is $name, the screen shows ${waitedTexts()}")
}
