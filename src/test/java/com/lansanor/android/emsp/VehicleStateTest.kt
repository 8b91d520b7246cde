package com.lansanor.android.emsp

import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import unnamed.ConnectionStateHolder.Brand
import unnamed.ConnectionStateHolder.ConnectionState2
import unnamed.ConnectionStateHolder.UserDetails
import unnamed.SelectedBrandUseCase
import unnamed.VehicleEntity
import unnamed.VehicleUseCase

/**
 * The signed-in user's vehicle state as the app wires it over the backend stand-in: the manual car
 * shows while no brand account is linked, and a linked brand without consent shows the consent.
 */
@RunWith(AndroidJUnit4::class)
class VehicleStateTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun linkedBrandWithoutConsentWinsOverTheManualCar() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            val koin = GlobalContext.get()
            val vehicle = koin.get<VehicleUseCase>()

            val manual = vehicle.state.latest { it is ConnectionState2.ManualCarConnected }
            assertEquals(VehicleEntity("WSTUB000000000001", "Family car"), (manual as ConnectionState2.ManualCarConnected).vehicle)

            runBlocking { koin.get<SelectedBrandUseCase>().selectBrand(UserDetails("auth-code", "verifier", Brand.VW)) }
            val linked = vehicle.state.latest { it is ConnectionState2.BrandState.BrandIssuesState }
            assertEquals("3", (linked as ConnectionState2.BrandState.BrandIssuesState).consentAgreement.version)
        }
    }

    /** Collects in the background while the main looper runs, until a value fulfils [done]; fails after 10 s, naming the last. */
    private fun <T> Flow<T>.latest(done: (T) -> Boolean): T? {
        var last: T? = null
        val job = CoroutineScope(Dispatchers.IO).launch { collect { last = it } }
        val end = System.currentTimeMillis() + 10_000
        while (last?.let(done) != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        job.cancel()
        if (last?.let(done) != true) throw AssertionError("waited 10 s for the flow's value; the last one is $last")
        return last
    }
}
