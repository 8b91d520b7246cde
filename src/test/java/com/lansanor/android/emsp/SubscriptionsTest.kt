/*
 * Drives the signed-in subscription screens in Robolectric against the rule's backend: the invoice
 * list and PDF download, expired subscriptions, profile entries behind the bookings-payment flag,
 * tariff selection, the cancel dialog and the card-pairing sheet. Each test launches MainActivity,
 * signs in or opens the profile, and navigates by a graph action or destination id. It then waits
 * for that destination before touching views, since they are only found once their fragment is
 * current. Some tests first edit, copy or remove backend rows so the app loads a chosen case.
 * Results are checked on screen, in the backend's received request list, or by reading the backend
 * over HTTP with get.
 */
package com.lansanor.android.emsp

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.android.emsp.subscriptions.invoices.InvoiceListAdapter
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import android.app.DownloadManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import unnamed.Feature
import unnamed.SettingsStore
import java.net.HttpURLConnection
import java.net.URL

/** The signed-in user's subscription screens, against the backend stand-in's data. */
@RunWith(AndroidJUnit4::class)
class SubscriptionsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun invoicesListsTheBackendsInvoices() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.invoicesAction) }
            scenario.waitForDestination { it == R.id.invoiceListFragment }
            var shown = emptyList<String>()
            waitUntil("the invoices listed", ::waitedTexts) {
                // Views and the adapter are read inside onActivity, on the main thread; the block
                // reports whether any invoice id was found.
                scenario.onActivity {
                    // The cast fails the test if the list holds any other adapter.
                    val adapter = it.findViewById<RecyclerView>(R.id.recyclerView).adapter as InvoiceListAdapter
                    // Each item becomes its invoice id string, kept in display order for the
                    // comparison below.
                    shown = adapter.currentList.map { item -> item.invoiceId.value }
                }
                shown.isNotEmpty()
            }
            // Newest first; the backend's third invoice has no PDF yet and is not listed.
            assertEquals(listOf("invoice-2025-03", "invoice-2025-02"), shown)
        }
    }

    @Test
    fun tappedInvoiceRowDownloadsItsPdf() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            // No first-commit screen opens the invoices: their entry is the graph's action (InvoiceDependencies).
            scenario.navigate { navigate(com.lansanor.android.emsp.subscriptions.invoices.InvoiceDependencies.createInvoiceStore()) }
            scenario.waitForDestination { it == R.id.invoiceListFragment }
            // Two rows match the two invoices with a PDF that invoicesListsTheBackendsInvoices
            // expects.
            val texts = scenario.waitForTexts("two invoice rows") { scenario.rows() == 2 }
            assertEquals(texts.toString(), 2, scenario.rows())
            // Child 0 is the first laid-out row, the newest invoice given that list's order.
            scenario.onActivity { it.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick() }
            // Runs the main-thread work the click left pending before the download manager is
            // inspected.
            shadowOf(Looper.getMainLooper()).idle()
            // The newest invoice's PDF goes to the system download manager, fetched from the backend.
            val downloads = shadowOf(ApplicationProvider.getApplicationContext<Context>().getSystemService(DownloadManager::class.java))
            // Request ids 0 to 100 are probed and only those the shadow knows are kept; comparing
            // just the URI path makes the backend's host and port irrelevant.
            val uris = (0L..100L).mapNotNull { downloads.getRequest(it) }.map { shadowOf(it).uri.path }
            assertTrue(uris.toString(), "/customer/v1/invoices/invoice-2025-03/pdf" in uris)
        }
    }

    @Test
    fun expiredSubscriptionRowOpensItsDetails() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            backend.server.edit("subscriptions", "subscription-1", "status" to "inactive")
            scenario.signIn()
            // Goes to the destination id directly rather than through an action.
            scenario.navigate { navigate(R.id.expiredSubscriptionsFragment) }
            scenario.waitForDestination { it == R.id.expiredSubscriptionsFragment }
            scenario.waitForTexts("one expired subscription row") { scenario.rows() == 1 }
            assertEquals(1, scenario.rows())
            // The only row is the inactive subscription-1 set up above.
            scenario.onActivity { it.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick() }
            assertEquals(R.id.subscriptionDetailsFragment, scenario.waitForDestination { it == R.id.subscriptionDetailsFragment })
        }
    }

    @Test
    fun profileContractOpensTheActiveSubscription() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileWithBookingsPayment()
            var shown = false
            // alpha must be 1 as well as isShown, so a contract button that is visible but not
            // fully opaque does not count yet.
            scenario.waitForTexts { scenario.onActivity { shown = it.findViewById<View>(R.id.contractButton).run { isShown && alpha == 1f } }; shown }
            assertTrue("contract entry not shown", shown)
            scenario.onActivity { it.findViewById<View>(R.id.contractButton).performClick() }
            assertEquals(R.id.activeSubscriptionFragment, scenario.waitForDestination { it == R.id.activeSubscriptionFragment })
        }
    }

    @Test
    fun billingOpensItsPaymentMethods() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.profileWithBookingsPayment()
            var shown = false
            scenario.waitForTexts { scenario.onActivity { shown = it.findViewById<View>(R.id.billingButton).isShown }; shown }
            assertTrue("billing entry not shown", shown)
            scenario.onActivity { it.findViewById<View>(R.id.billingButton).performClick() }
            scenario.waitForDestination { it == R.id.paymentMethodsFragment }
            // The screen stays up (it no longer asks for the wizard's invoice address) and lists the stored card.
            val texts = scenario.waitForTexts { "•••• 4242" in it }
            assertTrue(texts.toString(), "•••• 4242" in texts)
            // The list's add row opens the card form with the account's address, as in the wizard's payment step.
            scenario.onActivity { it.findViewById<RecyclerView>(R.id.g).run { getChildAt(childCount - 1).findViewById<View>(R.id.addButton).performClick() } }
            scenario.waitForDestination { it == R.id.paymentAddFragment }
            // Asserts on the texts the wait returned, so the message-less check still fails if
            // Mastercard never appeared.
            assertTrue("Mastercard" in scenario.waitForTexts { "Mastercard" in it })
        }
    }

    /** Turns on the `bookings-payment` flag as a tester does in the debug options, then opens the signed-in profile. */
    private fun ActivityScenario<MainActivity>.profileWithBookingsPayment() {
        // runBlocking waits for the flag to be stored before the profile opens, so the profile
        // reads it as set.
        runBlocking { GlobalContext.get().get<SettingsStore>().setFeatureFlag(Feature.BookingsPayment, true) }
        profileSignedIn()
    }

    /** The rows laid out in the screen's list. */
    private fun ActivityScenario<MainActivity>.rows(): Int {
        var rows = 0
        // childCount counts laid-out children only, not the adapter's items, so a list longer than
        // the screen reports fewer rows than it holds.
        onActivity { rows = it.findViewById<RecyclerView>(R.id.recyclerView).childCount }
        return rows
    }

    @Test
    fun tariffSelectionShowsTheBackendsTariffs() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToTariffSelection) }
            scenario.waitForDestination { it == R.id.tariffsFragment }
            // The three tariff names the backend serves; all must appear at once on the selection
            // screen.
            val names = listOf("Basic", "Plus", "Drive")
            val texts = scenario.waitForTexts { it.containsAll(names) }
            assertTrue(texts.toString(), texts.containsAll(names))
        }
    }

    @Test
    fun priceListLinkWithNoTariffsListedKeepsTheScreen() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // Basic is subscription-1's only follow-up option: without it no tariff is listed.
            backend.server.remove("tariffs", "id", "tariff-basic")
            scenario.signIn()
            val followup = bundleOf("tariffDownloadStrategy" to TariffsDownloadStrategy.FollowupStrategy("subscription-1"))
            scenario.navigate { navigate(R.id.actionToTariffSelection, followup) }
            scenario.waitForDestination { it == R.id.tariffsFragment }
            // Waiting for both the empty message and the fine print's sentence ensures the link
            // span exists before it is looked up.
            scenario.waitForTexts { "No tariffs available" in it && it.any { text -> text.endsWith("price list for details.") } }
            scenario.onActivity {
                val finePrint = it.findViewById<TextView>(R.id.finePrintTextView)
                // single() fails the test unless the fine print holds exactly one URL span.
                val link = (finePrint.text as Spanned).getSpans(0, finePrint.text.length, URLSpan::class.java).single()
                (finePrint.movementMethod as HtmlTextView.UrlClickMovementMethod).onUrlClick(link.url)
            }
            // Lets any navigation started by the link run before the current destination is
            // checked.
            shadowOf(Looper.getMainLooper()).idle()
            // A predicate that is always true returns whatever destination is current, so this
            // checks the link left the tariff list in place.
            assertEquals(R.id.tariffsFragment, scenario.waitForDestination { true })
        }
    }

    @Test
    fun refusedCancelKeepsTheDialogWithItsError() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            val dialog = confirmCancel(scenario, "subscription-unknown")
            // Looked up once; the same dialog's view is then polled for its visibility.
            val error = dialog.requireDialog().findViewById<View>(R.id.errorTextView)
            waitUntil("the cancel dialog's error", ::waitedTexts) { error.visibility == View.VISIBLE }
            // The cancel dialog is still the current destination after the refusal.
            assertEquals(R.id.cancelActiveSubscriptionDialog, scenario.waitForDestination { true })
        }
    }

    @Test
    fun cancelFromTheActiveSubscriptionStopsItsRenewal() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToActiveSubscription) }
            scenario.waitForDestination { it == R.id.activeSubscriptionFragment }
            var shown = false
            // The row must be both shown and enabled, otherwise the click below could be ignored.
            scenario.waitForTexts("the cancel row") { scenario.onActivity { shown = it.findViewById<View>(R.id.unsubscribeView).run { isShown && isEnabled } }; shown }
            scenario.onActivity { it.findViewById<View>(R.id.unsubscribeView).performClick() }
            confirmDialog(scenario)
            // Waits for any destination other than the dialog, then expects it to be the active
            // subscription.
            assertEquals(R.id.activeSubscriptionFragment, scenario.waitForDestination { it != R.id.cancelActiveSubscriptionDialog })
            // Reads subscription-1 from the backend; confirming the cancel must have turned
            // automatic_renewal off.
            assertEquals(false, JSONObject(get("customer/v1/subscriptions/subscription-1")).getBoolean("automatic_renewal"))
        }
    }

    @Test
    fun pairCardSheetPairsTheChosenCardWithTheActiveSubscription() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // A card the user has just added, ready to pair (as WalletTest's).
            backend.server.copy("rfid_cards", "card-2", "card-3", "number" to "RFID00000003", "status" to "readytopair")
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToActiveSubscription) }
            scenario.waitForDestination { it == R.id.activeSubscriptionFragment }
            var shown = false
            // Waits for both the pair entry and the existing card's text before clicking.
            scenario.waitForTexts { scenario.onActivity { shown = it.findViewById<View>(R.id.pairCardLayout).isShown }; shown && "My card" in it }
            scenario.onActivity { it.findViewById<View>(R.id.pairCardLayout).performClick() }
            scenario.waitForDestination { it == R.id.activeSubscriptionPairCardFragment }
            lateinit var sheet: DialogFragment
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                // The pair sheet is the nav host's last child fragment; the cast fails if it is
                // not a DialogFragment.
                sheet = host.childFragmentManager.fragments.last() as DialogFragment
            }
            var row: View? = null
            waitUntil("the card RFID00000003 on the pair sheet", ::waitedTexts) {
                val cards = sheet.requireDialog().findViewById<RecyclerView>(R.id.cards)
                // Scans only the sheet's laid-out rows for the one whose texts include
                // RFID00000003.
                row = (0 until cards.childCount).map { cards.getChildAt(it) }.firstOrNull { "RFID00000003" in texts(it) }
                row != null
            }
            row!!.findViewById<View>(R.id.cardClickArea).performClick()
            // Lets the selection settle on the main thread before pairButton is clicked.
            shadowOf(Looper.getMainLooper()).idle()
            sheet.requireDialog().findViewById<View>(R.id.pairButton).performClick()
            scenario.waitForDestination { it == R.id.activeSubscriptionFragment }
            // The pairing request must have reached the backend for subscription-1.
            assertTrue(backend.server.received.toString(), "POST /customer/v1/subscriptions/subscription-1/pairrfidcard" in backend.server.received)
            // The card-3 row's JSON text must now carry subscription-1 as its subscription_id.
            assertTrue(backend.server.row("rfid_cards", "card-3").toString().contains("\"subscription_id\":\"subscription-1\""))
        }
    }

    /** Opens the cancel dialog for [subscriptionId] through the app's global action and confirms. */
    private fun confirmCancel(scenario: ActivityScenario<MainActivity>, subscriptionId: String): DialogFragment {
        // Opens the dialog by the global action with the id as its subscriptionId argument.
        scenario.navigate { navigate(R.id.actionToCancelSubscriptionDialog, bundleOf("subscriptionId" to subscriptionId)) }
        return confirmDialog(scenario)
    }

    /** Confirms the cancel dialog once it is open. */
    private fun confirmDialog(scenario: ActivityScenario<MainActivity>): DialogFragment {
        scenario.waitForDestination { it == R.id.cancelActiveSubscriptionDialog }
        // 25 rounds of a 20 ms sleep plus a main-looper idle give the dialog about 500 ms to
        // settle before its confirm button is clicked.
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        lateinit var dialog: DialogFragment
        scenario.onActivity {
            val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            // Taken as the nav host's last child fragment and clicked in the same onActivity
            // block, on the main thread.
            dialog = host.childFragmentManager.fragments.last() as DialogFragment
            dialog.requireDialog().findViewById<View>(R.id.confirmButton).performClick()
        }
        return dialog
    }

    /**
     * The path is appended to baseUrl as given, so callers pass it without a leading slash; the
     * whole response body is returned as text.
     */
    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}
