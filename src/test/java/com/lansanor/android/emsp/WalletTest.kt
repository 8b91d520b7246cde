/*
 * Drives the charge-card wallet end to end over the backend rule's server. Each test launches
 * MainActivity, then openWallet signs in, navigates to the wallet and waits until both seeded
 * cards show. The test then reads texts, clicks a card row or a card's menu item, and checks
 * either the screen's texts or the requests the server received. openCard and
 * chooseFromTheFirstCardsMenu act on rows inside the ViewPager2's inner RecyclerView, so they need
 * openWallet to have run first. Backend rows that a test edits or copies before openWallet decide
 * what the list loads.
 */
package com.lansanor.android.emsp

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The wallet of charge cards, opened from the profile's charge cards entry (its global action). */
@RunWith(AndroidJUnit4::class)
class WalletTest {

    /**
     * JUnit builds a new instance of this class, and so of this rule, for each test; the tests
     * edit its server's rows and check the requests that server received.
     */
    @get:Rule
    val backend = BackendRule()

    // Both cards of backend-data.json: the active one (first) and the blocked (inactive) one.
    private val cards = listOf("RFID00000001", "RFID00000002")

    @Test
    fun walletListsTheUsersCards() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val texts = openWallet(scenario)
            // containsAll ignores order and any other texts on the screen; if a card is missing,
            // the message lists what did show.
            assertTrue(texts.toString(), texts.containsAll(cards))
            // Each card notes what it takes to charge with it; the support link reads as words.
            val notice = "Only cards added to your subscription can be used to charge."
            val support = "Card missing? Contact support"
            // The notice and the link may show after the cards do, so they get a wait of their own
            // instead of being read from the texts openWallet returned.
            val shown = scenario.waitForTexts { notice in it && support in it }
            assertTrue(shown.toString(), notice in shown && support in shown)
        }
    }

    @Test
    fun walletListsACardJustAddedThatWaitsForPairing() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // As the backend keeps a card the user has just added (POST customer/v1/rfidcards).
            backend.server.copy("rfid_cards", "card-2", "card-3", "number" to "RFID00000003", "status" to "readytopair",
                "updated_at" to "2026-12-01T00:00:00Z")
            // The copy is made before the wallet opens, so the wallet's first load already holds
            // card-3 with status readytopair, which is the case under test.
            openWallet(scenario)
            // openWallet only waits for the two seeded cards, so the third card needs its own
            // wait.
            val texts = scenario.waitForTexts { "RFID00000003" in it }
            assertTrue(texts.toString(), "RFID00000003" in texts)
            // Not paired yet, the card is labelled as the other cards that are not blocked, not as active.
            var status = ""
            scenario.onActivity { activity ->
                val list = activity.findViewById<ViewPager2>(R.id.cardsViewPager).getChildAt(0) as RecyclerView
                // first throws NoSuchElementException if no laid-out row carries that number, and
                // that fails the test.
                val row = list.children.first { it.findViewById<TextView>(R.id.numberTextView).text == "RFID00000003" }
                status = row.findViewById<TextView>(R.id.statusTextView).text.toString()
            }
            assertEquals("Not blocked", status)
        }
    }

    @Test
    fun blockingACardFromItsMenuDeactivatesItAtTheBackend() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openWallet(scenario)
            // Row 0 is the card named by the deactivate request below (card-1), the active card,
            // so Block is the item picked from its menu.
            chooseFromTheFirstCardsMenu(scenario, R.id.blockCard)
            val deactivate = "POST /customer/v1/rfidcards/card-1/deactivate"
            // The request wait shows that the menu choice reached the backend; the banner wait
            // then shows that the answer reached the screen.
            backend.waitForRequest(deactivate)
            val texts = scenario.waitForTexts("the blocked card's banner") { "Card blocked" in it }
            assertTrue(texts.toString(), "Card blocked" in texts)
        }
    }

    @Test
    fun unblockingACardFromItsMenuShowsASuccessBanner() {
        // card-1 is made inactive before launch, so its menu offers Unblock and the activate
        // request is the one expected.
        backend.server.edit("rfid_cards", "card-1", "status" to "inactive")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openWallet(scenario)
            chooseFromTheFirstCardsMenu(scenario, R.id.unblockCard)
            backend.waitForRequest("POST /customer/v1/rfidcards/card-1/activate")
            val texts = scenario.waitForTexts("the unblocked card's banner") { "Card unblocked" in it }
            assertTrue(texts.toString(), "Card unblocked" in texts)
            // A success: the banner takes the positive style's colour, not the error style's.
            scenario.onActivity { activity ->
                val positive = activity.obtainStyledAttributes(R.style.Emsp_ElliBanner_Severity_Positive, intArrayOf(R.attr.elli_emsp_banner_color))
                // The cast assumes the banner's background is a plain ColorDrawable; any other
                // drawable fails the test with ClassCastException.
                val banner = activity.findViewById<View>(R.id.banner).background as ColorDrawable
                assertEquals(positive.getColor(0, 0), banner.color)
                // The default of 0 in getColor only comes back if the style lacks the attribute;
                // recycle hands the TypedArray back once its colour is read.
                positive.recycle()
            }
        }
    }

    @Test
    fun aCardsDetailsSayWhenItChargesAtPublicStations() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val public = "This card charges at public charging stations."
            openWallet(scenario)
            openCard(scenario, "RFID00000001")
            // The three texts are required together, so the check runs only once the card's state
            // has loaded; only then is the load-error text checked as absent.
            val texts = scenario.waitForTexts("the public card's details") { "RFID00000001" in it && "Not blocked" in it && public in it }
            assertFalse(texts.toString(), "The card could not be loaded." in texts)
            // The spare card (public charging off) shows neither line once its state is shown.
            scenario.navigate { popBackStack() }
            scenario.waitForTexts("the wallet's cards again") { it.containsAll(cards) }
            openCard(scenario, "RFID00000002")
            // The absent lines only count once the number and Blocked show, so a screen that has
            // not loaded yet cannot pass this wait.
            scenario.waitForTexts("the spare card's details without the public lines") {
                "RFID00000002" in it && "Blocked" in it && public !in it && "Where can I charge with this card?" !in it
            }
        }
    }

    /** Opens the details of the wallet's card with [number] by a click on its row. */
    private fun openCard(scenario: ActivityScenario<MainActivity>, number: String) {
        scenario.onActivity { activity ->
            val list = activity.findViewById<ViewPager2>(R.id.cardsViewPager).getChildAt(0) as RecyclerView
            list.children.first { it.findViewById<TextView>(R.id.numberTextView).text == number }.performClick()
        }
        // The wait shows that the row click navigated to the card's details.
        scenario.waitForDestination { it == R.id.rfidCardDetailFragment }
    }

    private fun chooseFromTheFirstCardsMenu(scenario: ActivityScenario<MainActivity>, item: Int) {
        scenario.onActivity { activity ->
            val list = activity.findViewById<ViewPager2>(R.id.cardsViewPager).getChildAt(0) as RecyclerView
            // findViewHolderForAdapterPosition gives null when row 0 is not laid out, and the !!
            // then fails the test.
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.optionsButton).performClick()
            // The options button opens a PopupMenu; Robolectric keeps the latest one, and its
            // listener is called with the item as a tap on it would.
            val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
        }
    }

    private fun openWallet(scenario: ActivityScenario<MainActivity>): List<String> {
        scenario.signIn()
        scenario.navigate { navigate(R.id.actionToChargeCards) }
        scenario.waitForDestination { it == R.id.userWalletFragment }
        // The returned texts mark the point where the list is ready to use.
        return scenario.waitForTexts { it.containsAll(cards) }
    }
}
