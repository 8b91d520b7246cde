package com.lansanor.android.emsp

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * A home charger's feed-in price (charger-1 of the backend stand-in, which has none yet), opened by
 * the deep link the PV wizard's feed-in price step uses.
 */
@RunWith(AndroidJUnit4::class)
class FeedInPriceTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun chargerWithoutFeedInPriceOffersToAddOne() {
        // The screen spins a progress indicator while it loads; with animations off, as a user can
        // set, its frames don't keep the main looper busy.
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate {
                navigate(Uri.parse(it.getString(R.string.deeplink_cah_feed_in_price).replace("{chargerId}", "charger-1")))
            }
            scenario.waitForDestination { it == R.id.feedInPriceFragment }
            var placeholder = ""
            scenario.onActivity { placeholder = it.getString(R.string.feed_in_price_placeholder) }
            val texts = scenario.waitForTexts { placeholder in it }
            assertTrue(texts.toString(), placeholder in texts)
        }
    }
}
