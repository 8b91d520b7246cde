package com.lansanor.android.emsp

import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.network.api.chargeAtHome.FeaturePatch
import com.lansanor.android.emsp.network.api.chargeAtHome.FeedInPricePatchDto
import com.lansanor.android.emsp.network.api.chargeAtHome.toPatchDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import unnamed.JsonDefaults

/**
 * A home charger's feed-in price (charger-1 of the backend stand-in, which has none yet), opened by
 * the deep link the PV wizard's feed-in price step uses: its price row opens the form, which shows
 * its error for a price it refuses and saves a valid one.
 */
@RunWith(AndroidJUnit4::class)
class FeedInPriceTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun refusedPriceShowsItsErrorAndAValidOneIsSaved() {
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
            scenario.waitForWindowText(R.string.feed_in_price_placeholder)
            scenario.clickWindowText(R.string.feed_in_price_placeholder)
            scenario.waitForDestination { it == R.id.feedInPriceFormFragment }

            // 0 is refused: the form shows its "invalid value" text and stays open.
            var invalid = ""
            scenario.onActivity { invalid = it.getString(R.string.invalidValueMessage, it.getString(R.string.valueLabel)) }
            scenario.typePrice("0")
            val refused = scenario.waitForTexts { invalid in it }
            assertTrue(refused.toString(), invalid in refused)

            // 0,12345 is refused: stored prices carry at most four decimal places, as the message says; 9 is taken.
            var limit = ""
            scenario.onActivity { limit = it.getString(R.string.limitExceededMessage, "4") }
            scenario.typePrice("0,12345")
            scenario.waitForTexts("the error \"$limit\"") { limit in it }
            scenario.typePrice("9")
            scenario.waitForTexts("no error for 9") { limit !in it && invalid !in it }

            // 0.08 is taken: the error goes and Save stores it.
            scenario.typePrice("0.08")
            scenario.waitForTexts { invalid !in it }
            scenario.clickWindowText(R.string.feed_in_price_submit)
            assertEquals(R.id.feedInPriceFragment, scenario.waitForDestination { it == R.id.feedInPriceFragment })
            val texts = scenario.waitForTexts { "0.08 EUR/kWh" in it }
            assertTrue(texts.toString(), "0.08 EUR/kWh" in texts)
            val features = backend.server.row("home_stations", "charger-1")["station_features"].toString()
            assertTrue(features, "feed_in_price" in features)
        }
    }

    @Test
    fun enabledPriceIsSentAsThePriceAlone() {
        val dto = FeaturePatch.FeedInPrice.Enabled(amount = 8, currency = "EUR", precision = 2).toPatchDto()
        assertEquals("{\"feed_in_price\":{\"amount\":8,\"currency\":\"EUR\",\"precision\":2}}",
            JsonDefaults.defaultJson.encodeToString(FeedInPricePatchDto.serializer(), dto as FeedInPricePatchDto))
    }

    /** Types [price] into the form's price field. */
    private fun ActivityScenario<MainActivity>.typePrice(price: String) {
        waitForTexts { windowNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        onActivity {
            windowNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(price))
        }
    }
}
