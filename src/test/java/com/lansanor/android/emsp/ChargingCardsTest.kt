/*
 * Drives the wallet's charging card screens in MainActivity against the server held by
 * BackendRule. Each test signs in, reaches the wallet or the new card screen, acts on views
 * directly, and checks either the destination reached, the texts shown, or the server's log of
 * received requests through waitForRequest. openNewCard archives the user's cards on the server
 * before signing in, so the wallet offers a card. addCard carries a new card through to the dialog
 * that offers to pair it with the subscription, which the pairing tests then answer. The
 * Robolectric main looper is idled by hand where dialogs need time to settle.
 */
package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import com.lansanor.android.emsp.wallet.new_card.NewCardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import unnamed.Feature
import unnamed.SettingsStore

/** The charging card screens reached from the wallet: a card's details, adding a card by its number (an invalid
 * number is said to be so; a user without accepted terms is shown them) or its scanned code (the camera is a device: the test hands the scanner's view model the text a decoded code gives). */
@RunWith(AndroidJUnit4::class)
class ChargingCardsTest {

    /**
     * JUnit creates a new test class instance for each test, so every test gets its own
     * BackendRule.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * Checks that the first card in the wallet opens its details, and that the click on the view
     * shown then sends the deactivate request for card-1.
     */
    @Test
    fun cardDetailsShowTheCardAndBlockIt() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToChargeCards) }
            scenario.waitForDestination { it == R.id.userWalletFragment }
            scenario.waitForTexts { "RFID00000001" in it }
            scenario.onActivity { activity ->
                val list = activity.findViewById<ViewPager2>(R.id.cardsViewPager).getChildAt(0) as RecyclerView
                // findViewHolderForAdapterPosition returns null for a row that is not laid out,
                // and the !! turns that into a failure.
                list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            }
            scenario.waitForDestination { it == R.id.rfidCardDetailFragment }
            val texts = scenario.waitForTexts { "RFID00000001" in it && "Block card" in it }
            assertTrue(texts.toString(), "RFID00000001" in texts && "Block card" in texts)

            scenario.onActivity { it.findViewById<View>(R.id.c).performClick() }
            val deactivate = "POST /customer/v1/rfidcards/card-1/deactivate"
            // Waits until the server logs the deactivate request, which shows that the click
            // reached the backend.
            backend.waitForRequest(deactivate)
        }
    }

    /**
     * The positive answer to the pair dialog must send the pairing request for subscription-1.
     */
    @Test
    fun newCardAddsTheTypedNumberAndPairsItWithTheSubscription() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.addCard()
            scenario.clickInPairDialog(R.id.positiveButton)
            val pair = "POST /customer/v1/subscriptions/subscription-1/pairrfidcard"
            backend.waitForRequest(pair)
        }
    }

    /**
     * The negative answer shows the skipped message, and no pairing request appears in the server
     * log.
     */
    @Test
    fun newCardLeftOutOfTheSubscriptionSaysSo() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.addCard()
            scenario.clickInPairDialog(R.id.negativeButton)
            val skipped = "Card added. You can add it to your subscription later."
            val texts = scenario.waitForTexts { skipped in it }
            assertTrue(texts.toString(), skipped in texts)
            assertFalse(backend.server.received.toString(), backend.server.received.any { "pairrfidcard" in it })
        }
    }

    /**
     * Consents are removed and the terms flag is set through Koin's SettingsStore before the new
     * card screen opens, so the add button leads to the terms dialog rather than to the add
     * request.
     */
    @Test
    fun newCardOfAUserWithoutAcceptedTermsOpensTheTerms() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            backend.server.remove("consents", "user_id", "user-1")
            runBlocking { GlobalContext.get().get<SettingsStore>().setFeatureFlag(Feature.EnforceSubscriptionTerms, true) }
            scenario.openNewCard()
            scenario.typeCardNumber("RFID00000003", invalid = false)
            var enabled = false
            scenario.waitForTexts("the add button enabled") { scenario.onActivity { enabled = it.findViewById<View>(R.id.addCardButton).isEnabled }; enabled }
            scenario.onActivity { it.findViewById<View>(R.id.addCardButton).performClick() }
            assertEquals(R.id.subscriptionTermsAndConditionsDialog, scenario.waitForDestination { it == R.id.subscriptionTermsAndConditionsDialog })
        }
    }

    /** Adds the typed card on the new card screen; the screen closes and the wallet offers to pair it with the subscription. */
    private fun ActivityScenario<MainActivity>.addCard() {
        // Order: open the screen, type a valid number, wait for the add button to enable, click,
        // wait for the add request, then for the pair dialog.
        openNewCard()
        typeCardNumber("RFID00000003", invalid = false)
        var enabled = false
        waitForTexts("the add button enabled") { onActivity { enabled = it.findViewById<View>(R.id.addCardButton).isEnabled }; enabled }
        onActivity { it.findViewById<View>(R.id.addCardButton).performClick() }
        val add = "POST /customer/v1/rfidcards"
        backend.waitForRequest(add)
        assertEquals(R.id.pairCardToSubscriptionDialog, waitForDestination { it == R.id.pairCardToSubscriptionDialog })
        // 25 rounds of a 20 ms sleep and a main looper idle give the dialog about half a second of
        // posted work before the caller clicks in it.
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun newCardSaysAnInvalidNumberIsInvalid() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openNewCard()
            // The valid number comes first so that the check for no message runs before the
            // invalid one, and the message has to appear afterwards.
            scenario.typeCardNumber("RFID00000004", invalid = false)
            scenario.typeCardNumber("RFID63X", invalid = true)
        }
    }

    /** Types [number] on the new card screen and waits for the invalid-number message under it, or for none. */
    private fun ActivityScenario<MainActivity>.typeCardNumber(number: String, invalid: Boolean) {
        onActivity { it.findViewById<EditText>(R.id.cardNumberEditText).setText(number) }
        // Filtering on invalid gives the one message when invalid is true and an empty list
        // otherwise, so one equality covers both cases.
        val message = listOf("Please enter a valid card number.").filter { invalid }
        var shown = emptyList<String>()
        waitUntil("$message under $number", { shown }) {
            onActivity { shown = texts(it.findViewById(R.id.errorMessageTextView)) }
            // The field's texts are read on each poll and must equal the expected list exactly; an
            // extra or missing message keeps the wait going.
            shown == message
        }
    }

    private fun ActivityScenario<MainActivity>.clickInPairDialog(button: Int) = onActivity {
        val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // Takes the last fragment of the nav host as the pair dialog; the cast fails if that
        // fragment is not a DialogFragment.
        val dialog = host.childFragmentManager.fragments.last() as DialogFragment
        // The button is found in the dialog's window through requireDialog, not in the activity's
        // views.
        dialog.requireDialog().findViewById<View>(button).performClick()
    }

    /**
     * Checks that three dashes typed in one setText come back as one; the text is read at once, so
     * the collapse has to happen during setText.
     */
    @Test
    fun pastedRunOfDashesCollapsesToOne() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openNewCard()
            var number = ""
            scenario.onActivity {
                val field = it.findViewById<EditText>(R.id.cardNumberEditText)
                field.setText("DE---C4")
                number = field.text.toString()
            }
            assertEquals("DE-C4", number)
        }
    }

    @Test
    fun scannedCodeFillsInTheCardNumber() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openNewCard()
            scenario.onActivity { it.findViewById<View>(R.id.scanCardButton).performClick() }
            assertEquals(R.id.newCardScanQrSheet, scenario.waitForDestination { it == R.id.newCardScanQrSheet })
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                val sheet: Fragment = host.childFragmentManager.fragments.last()
                // The sheet's NewCardViewModel from Koin is handed a decoded code's text directly,
                // and the app then returns to the new card screen.
                sheet.getViewModel<NewCardViewModel>().selectCard("DE-LSN-C00000004")
            }
            assertEquals(R.id.newCardFragment, scenario.waitForDestination { it == R.id.newCardFragment })
            var number = ""
            waitUntil("the scanned number in the card number field", { number }) {
                scenario.onActivity { number = it.findViewById<EditText>(R.id.cardNumberEditText).text.toString() }
                // Waits until the field holds exactly the scanned text.
                number == "DE-LSN-C00000004"
            }
        }
    }

    /** Signs in and opens the new card screen from the wallet of a subscription without a card. */
    private fun ActivityScenario<MainActivity>.openNewCard() {
        // The user's cards are archived: the wallet offers the subscription a card.
        backend.server.edit("rfid_cards", "card-1", "status" to "archived")
        // Both cards are archived before signIn, so the wallet the app loads already has no active
        // card.
        backend.server.edit("rfid_cards", "card-2", "status" to "archived")
        signIn()
        navigate { navigate(R.id.actionToChargeCards) }
        waitForDestination { it == R.id.userWalletFragment }
        var shown = false
        // The link is polled until shown, then clicked, and the new card screen is awaited.
        waitForTexts("the wallet's add-card link") { onActivity { shown = it.findViewById<View>(R.id.addCardLink).isShown }; shown }
        onActivity { it.findViewById<View>(R.id.addCardLink).performClick() }
        waitForDestination { it == R.id.newCardFragment }
    }
}
