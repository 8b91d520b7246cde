package com.lansanor.android.emsp

import android.net.Uri
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.time.temporal.ChronoUnit
import unnamed.AppConfig
import unnamed.PollingConfig

/**
 * The charger home's bottom sheet: with a car plugged into charger-1 it starts charging, and it
 * stops the running charge once the user confirms; during a session its details rows show the
 * session's charging power, energy and duration, and without one none.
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
            scenario.clickSheetButton(R.string.startCharging)
            val start = "POST /chargeathome/v1/chargingsessions/start"
            scenario.waitForTexts { backend.server.received.any { it.startsWith(start) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { it.startsWith(start) })

            // The sheet follows the charger's sessions: the running one can be stopped.
            scenario.waitForWindowText(R.string.stopCharging)
            scenario.clickSheetButton(R.string.stopCharging)
            scenario.waitForWindowText(R.string.stopChargingConfirm)
            scenario.clickSheetButton(R.string.stopChargingConfirm)
            val stop = Regex("POST /chargeathome/v1/chargingsessions/[^/]+/stop.*")
            scenario.waitForTexts { backend.server.received.any { stop.matches(it) } }
            assertTrue(backend.server.received.toString(), backend.server.received.any { stop.matches(it) })
        }
    }

    @Test
    fun sheetShowsTheRunningSessionsFigures() {
        val plugged = JsonObject(mapOf("id" to JsonPrimitive("1"), "availability" to JsonPrimitive("preparing")))
        backend.server.edit("home_stations", "charger-1", "connectors" to JsonArray(listOf(plugged)))
        // A session that began half an hour ago: the stand-in charges at 11 kW.
        val start = (URL(backend.server.baseUrl + "chargeathome/v1/chargingsessions/start").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Authorization", "Bearer stub-test")
            setRequestProperty("Content-Type", "application/json")
            outputStream.use { it.write("""{"station_id": "charger-1"}""".toByteArray()) }
            Json.parseToJsonElement(inputStream.bufferedReader().readText()).jsonObject
        }
        val session = start.getValue("id").jsonPrimitive.content
        backend.server.edit("home_sessions", session, "start_date_time" to Instant.now().minusSeconds(1800).truncatedTo(ChronoUnit.SECONDS).toString())
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
            scenario.waitForDestination { it == R.id.cahHomeFragment }
            val shown = { windowNodes().flatMap { it.shownTexts() } }
            val power = scenario.textOf(R.string.cah_sheet_power)
            val rowValue = { label: Int -> shown().let { it.getOrNull(it.indexOf(scenario.textOf(label)) + 1) } }
            scenario.waitForTexts { rowValue(R.string.cah_sheet_power) == "11.0 kW" }
            assertEquals(shown().toString(), "0 h 30 min", rowValue(R.string.cah_sheet_duration))
            // 1,800 s or a little more at 11 kW: 5.50 kWh and up.
            val energy = rowValue(R.string.cah_sheet_energy).orEmpty()
            assertTrue(energy, Regex("5\\.[5-6]\\d kWh").matches(energy))

            // The user stops the session (the stand-in frees the connector): the rows go with it.
            scenario.clickSheetButton(R.string.stopCharging)
            scenario.waitForWindowText(R.string.stopChargingConfirm)
            scenario.clickSheetButton(R.string.stopChargingConfirm)
            val plugIn = scenario.textOf(R.string.cah_sheet_plug_in)
            scenario.waitForTexts("the sheet's plug-in hint without the session's rows") { plugIn in shown() && power !in shown() }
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

    /**
     * Taps the sheet's button labelled with the text of [id] once only one shows: during the sheet's fade the outgoing
     * copy shows it too, and a tap there (its confirmation state) leaves with that copy.
     */
    private fun ActivityScenario<MainActivity>.clickSheetButton(id: Int) {
        val text = textOf(id)
        waitForTexts("one \"$text\" in the windows") { windowNodes().count { text in it.shownTexts() } == 1 }
        clickWindowText(id)
    }
}
