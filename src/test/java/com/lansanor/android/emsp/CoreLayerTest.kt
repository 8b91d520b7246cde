/*
 * Checks two services from the app's Koin container once MainActivity has started. A refused
 * payment step comes back as a Failure carrying the server's status code and its error fields. A
 * reboot date stored for charger-1 reads back within the time of the call.
 */
package com.lansanor.android.emsp

import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.service.common.BrinoviaServiceException
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import unnamed.ApiResult
import unnamed.PaymentApi
import unnamed.RebootingChargerRepository
import java.util.Date

/**
 * The shared layer under the jobs, as the running app wires it: a BrinoVia error body comes back
 * as the app's BrinoviaServiceException, and a stored date reads back as the same instant.
 */
@RunWith(AndroidJUnit4::class)
class CoreLayerTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun refusedPaymentStepComesBackAsBrinoviaError() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            val result = runBlocking {
                GlobalContext.get().get<PaymentApi>().completeAddPayment("VISA", "no-such-token")
            }

            // Both casts throw if the result is not a Failure or its exception is of another type,
            // which fails the test.
            val error = (result as ApiResult.Failure).exception as BrinoviaServiceException
            assertEquals(HttpStatusCode.BadRequest, error.statusCode)
            // Code and description come from the server's error body, read into serviceError.
            assertEquals("E401", error.serviceError.responseCode)
            assertEquals("Unknown or used authorization token", error.serviceError.responseDescription)
        }
    }

    @Test
    fun rebootDateReadsBackAsTheSameInstant() {
        // The activity is launched so that the app's Koin container exists before it is queried.
        ActivityScenario.launch(MainActivity::class.java).use {
            val reboots = GlobalContext.get().get<RebootingChargerRepository>()
            val before = Date()
            val stored = runBlocking {
                reboots.addCharger(ChargerId("charger-1"))
                reboots.getRebootDate(ChargerId("charger-1"))
            }

            // The stored date must not be earlier than before nor later than a Date taken at the
            // check; null fails.
            assertTrue("$before .. $stored", stored != null && !stored.before(before) && !stored.after(Date()))
        }
    }
}
