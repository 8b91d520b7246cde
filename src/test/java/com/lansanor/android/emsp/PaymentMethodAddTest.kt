package com.lansanor.android.emsp

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Adding a payment method from the wizard's payment step: the options of the payment account, the
 * provider's card form (its stand-in page in the widget's web view) and the result the app stores.
 */
@RunWith(AndroidJUnit4::class)
class PaymentMethodAddTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun aCardAddedThroughTheFormIsStoredAndListed() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val rows = scenario.toPaymentStep()
            scenario.addPaymentMethod(rows)
            // Mastercard: the provider's widget takes it under its own brand code (MSTRCRD) and renders its form.
            val options = scenario.waitForTexts { "Mastercard" in it }
            assertTrue(options.toString(), "Mastercard" in options)
            scenario.onActivity { (optionRow(it.window.decorView, "Mastercard") as View).performClick() }

            // The form renders the provider's page with the token of the started add (initAdd).
            val page = scenario.waitFor("the provider's form page") { shadowOf(it.findViewById<WebView>(R.id.payment_provider_web_view)).lastLoadDataWithBaseURL }
            // The ready form (its Submit shown) carries no error words and no "Try again".
            val submit = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.payment_form_submit_butt_text)
            val ready = scenario.waitForTexts("the ready form's Submit") { submit in it }
            val retry = ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.retry)
            assertTrue(ready.toString(), ready.none { "could not" in it } && retry !in ready)
            // Beside them the provider's form itself shows: once the browser has finished its page, the page is laid out to be typed in.
            scenario.onActivity { it.findViewById<WebView>(R.id.payment_provider_web_view).let { web -> shadowOf(web).webViewClient.onPageFinished(web, page.baseUrl) } }
            // Submit below it keeps its own height (the form takes the room left).
            scenario.waitFor("the card form shown, Submit whole") { a -> a.findViewById<WebView>(R.id.payment_provider_web_view).takeIf { it.isShown && it.measuredHeight > 0 && a.findViewById<View>(R.id.submitButton).run { height >= minimumHeight } } }
            val token = Regex("\\?id=([\\w-]+)").find(page.data)!!.groupValues[1]
            assertTrue(backend.server.received.toString(), backend.server.received.any { "storedPaymentOptions/initAdd" in it })
            // The provider's form declines by default; the test switches it to accept (its script's kc.accept).
            scenario.onActivity {
                it.findViewById<WebView>(R.id.payment_provider_web_view).evaluateJavascript("kc.accept = true", null)
                it.findViewById<View>(R.id.submitButton).performClick()
            }
            // The page, once the card is registered, opens the callback URL (as the stand-in page's script does).
            scenario.onActivity {
                val web = it.findViewById<WebView>(R.id.payment_provider_web_view)
                shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://www.payform.example/callbacks/payon/?id=$token")
            }

            scenario.waitForDestination { it == R.id.subscriptionFlowFragment }
            assertEquals(rows + 1, scenario.waitForPaymentOptions(rows + 1))
            val received = backend.server.received.toString()
            assertTrue(received, "storedPaymentOptions/completeAdd" in received)
            assertTrue(received, Regex("storedPaymentOptions/pay-ref-\\d+/setDefault").containsMatchIn(received))

            // Step 5 reviews the card just added (the new default), not the stored Visa ...4242.
            scenario.onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
            assertEquals(4, scenario.waitForStep(4))
            val card = scenario.waitFor("step 5's card") { a -> a.findViewById<android.widget.TextView>(R.id.cardTextView)?.text?.toString()?.takeIf { it.isNotBlank() } }
            assertTrue(card, "4242" !in card)
        }
    }

    @Test
    fun aDeclinedCardShowsThatItCouldNotBeUsed() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val rows = scenario.toPaymentStep()
            scenario.addPaymentMethod(rows)
            scenario.waitForTexts { "Mastercard" in it }
            scenario.onActivity { (optionRow(it.window.decorView, "Mastercard") as View).performClick() }
            scenario.waitFor("the provider's form page") { shadowOf(it.findViewById<WebView>(R.id.payment_provider_web_view)).lastLoadDataWithBaseURL }
            // The form's script declines the entries as it does by default: it calls the app's bridge.
            scenario.onActivity {
                val bridge = shadowOf(it.findViewById<WebView>(R.id.payment_provider_web_view)).getJavascriptInterface("android")
                bridge.javaClass.getMethod("onError", String::class.java, String::class.java).apply { isAccessible = true }.invoke(bridge, "card", "declined")
            }
            scenario.waitForDestination { it == R.id.alertCustomDialog }
            var message = emptyList<String>()
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                message = texts((host.childFragmentManager.fragments.last() as DialogFragment).requireDialog().window!!.decorView)
            }
            assertTrue(message.toString(), ApplicationProvider.getApplicationContext<android.content.Context>().getString(R.string.error_credit_card) in message)
            assertTrue(backend.server.received.none { "storedPaymentOptions/completeAdd" in it })
        }
    }

    @Test
    fun aRefusedFormStartShowsItsErrorWithoutSubmit() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val rows = scenario.toPaymentStep()
            scenario.addPaymentMethod(rows)
            scenario.waitForTexts { "Visa" in it }
            // The backend is gone when the form's start (initAdd) is asked for.
            backend.server.stop()
            scenario.onActivity { (optionRow(it.window.decorView, "Visa") as View).performClick() }
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val error = scenario.waitForTexts("the error's Try again") { context.getString(R.string.retry) in it }
            // Submit has no form to submit then: it stays hidden.
            assertTrue(error.toString(), context.getString(R.string.payment_form_submit_butt_text) !in error)
        }
    }

    /** From the start to the wizard's payment step (tariff "Basic", steps 1 to 3); returns its list's row count. */
    private fun ActivityScenario<MainActivity>.toPaymentStep(): Int {
        signIn()
        val followup = bundleOf("tariffDownloadStrategy" to TariffsDownloadStrategy.FollowupStrategy("subscription-1"))
        navigate { navigate(R.id.actionToTariffSelection, followup) }
        waitForDestination { it == R.id.tariffsFragment }
        waitForTexts { "Basic" in it }
        onActivity { tariffCard(it.window.decorView, "Basic")!!.performClick() }
        waitForDestination { it == R.id.subscriptionFlowFragment }
        for (step in 1..3) {
            onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
            assertEquals(step, waitForStep(step))
        }
        return waitForPaymentOptions()
    }

    /** Taps the payment step's last row, "add payment method" (bound by the list's own adapter), and waits for the add screen. */
    private fun ActivityScenario<MainActivity>.addPaymentMethod(rows: Int) {
        onActivity {
            val list = paymentStepList(it)!!
            val adapter = list.adapter!!
            val addRow = adapter.createViewHolder(list, adapter.getItemViewType(rows - 1))
            adapter.bindViewHolder(addRow, rows - 1)
            addRow.itemView.findViewById<View>(R.id.addButton).performClick()
        }
        waitForDestination { it == R.id.paymentAddFragment }
    }

    /** The row of the payment option named [name] in the add-payment screen's list. */
    private fun optionRow(view: View, name: String): View? {
        if (view.id == R.id.optionName && (view as android.widget.TextView).text.toString() == name) return view.parent as View
        return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { optionRow(group.getChildAt(it), name) } }
    }

    /** Lets the app work until [value] gives a result on the activity; fails after 10 s, naming [what]. */
    private fun <T : Any> ActivityScenario<MainActivity>.waitFor(what: String, value: (MainActivity) -> T?): T {
        var result: T? = null
        waitUntil(what, ::waitedTexts) { onActivity { result = value(it) }; result != null }
        return result!!
    }
}
