package com.lansanor.android.emsp

import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import unnamed.AppConfig
import unnamed.PollingConfig

/**
 * The charger home's bottom sheet: with a car plugged into charger-1 it starts charging, and it
 * stops the running charge once the user confirms.
 */
@RunWith(AndroidJUnit4::class)
class ChargerBottomSheetTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun startsAndStopsChargingFromTheSheet() {
        val plugged = JsonObject(mapOf("id" to JsonPrimitive("1"), "availability" to JsonPrimitive("preparing")))
        backend.server.edit("home_stations", "charger-1", "connectors" to JsonArray(listOf(plugged)))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForDestination { it == R.id.cahHomeFragment }
            scenario.waitForWindowText(R.string.startCharging)
            scenario.clickWindowText(R.string.startCharging)
            val start = "POST /chargeathome/v1/chargingsessions/start"
            scenario.waitForTexts { backend.server.received.any { it.startsWith(start) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(start) })

            // The sheet follows the charger's sessions: the running one can be stopped.
            scenario.waitForWindowText(R.string.stopCharging)
            scenario.clickWindowText(R.string.stopCharging)
            scenario.waitForWindowText(R.string.stopChargingConfirm)
            scenario.clickWindowText(R.string.stopChargingConfirm)
            val stop = Regex("POST /chargeathome/v1/chargingsessions/[^/]+/stop.*")
            scenario.waitForTexts { backend.server.received.any { stop.matches(it) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { stop.matches(it) })
        }
    }

    @Test
    fun homeShowsTheChargersStatusPill() {
        val plugged = JsonObject(mapOf("id" to JsonPrimitive("1"), "availability" to JsonPrimitive("preparing")))
        backend.server.edit("home_stations", "charger-1", "connectors" to JsonArray(listOf(plugged)))
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForDestination { it == R.id.cahHomeFragment }
            // A car is plugged in and no session runs: the pill under the charger's name says so, as the sheet does.
            val ready = scenario.textOf(R.string.readyToCharge)
            val underName = { texts: List<String> -> texts.getOrNull(texts.indexOf("Garage wallbox") + 1) }
            scenario.waitForTexts { underName(windowNodes().flatMap { it.shownTexts() }) == ready }
            val texts = windowNodes().flatMap { it.shownTexts() }
            assertEquals(texts.toString(), ready, underName(texts))
        }
    }

    @Test
    fun chargersChangeReachesTheSheetThroughItsChannel() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // Polling alone would take minutes: only the charger's realtime channel can bring the change in time.
            val koin = GlobalContext.get()
            val config = koin.get<AppConfig>().run { copy(pollingConfig = PollingConfig(600_000, 600_000)) }
            koin.loadModules(listOf(module { single { config } }), allowOverride = true)
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForDestination { it == R.id.cahHomeFragment }
            val ready = scenario.textOf(R.string.readyToCharge)
            val shown = { windowNodes().flatMap { it.shownTexts() } }
            scenario.waitForTexts("the charger Garage wallbox in any window") { "Garage wallbox" in shown() }
            assertTrue(shown().toString(), "Garage wallbox" in shown() && ready !in shown())

            // A car is plugged in at the charger: the backend tells its status channel.
            val plugged = JsonObject(mapOf("id" to JsonPrimitive("1"), "availability" to JsonPrimitive("preparing")))
            backend.server.edit("home_stations", "charger-1", "connectors" to JsonArray(listOf(plugged)))
            scenario.waitForTexts("\"$ready\" in any window") { ready in shown() }
            assertTrue(shown().toString(), ready in shown())
        }
    }
}
