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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Shadows.shadowOf

/** The charging card screens reached from the wallet: a card's details, adding a card by its number or
 * its scanned code (the camera is a device: the test hands the scanner's view model the text a decoded code gives). */
@RunWith(AndroidJUnit4::class)
class ChargingCardsTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun cardDetailsShowTheCardAndBlockIt() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToChargeCards) }
            scenario.waitForDestination { it == R.id.userWalletFragment }
            scenario.waitForTexts { "RFID00000001" in it }
            scenario.onActivity { activity ->
                val list = activity.findViewById<ViewPager2>(R.id.cardsViewPager).getChildAt(0) as RecyclerView
                list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            }
            scenario.waitForDestination { it == R.id.rfidCardDetailFragment }
            val texts = scenario.waitForTexts { "RFID00000001" in it && "Block card" in it }
            assertTrue(texts.toString(), "RFID00000001" in texts && "Block card" in texts)

            scenario.onActivity { it.findViewById<View>(R.id.c).performClick() }
            val deactivate = "POST /customer/v1/rfidcards/card-1/deactivate"
            val end = System.currentTimeMillis() + 10_000
            while (deactivate !in backend.server.received && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(backend.server.received.toString(), deactivate in backend.server.received)
        }
    }

    @Test
    fun newCardAddsTheTypedNumberAndPairsItWithTheSubscription() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openNewCard()
            scenario.onActivity { it.findViewById<EditText>(R.id.cardNumberEditText).setText("RFID00000003") }
            scenario.waitForTexts { true }
            scenario.onActivity {
                val add = it.findViewById<View>(R.id.addCardButton)
                assertTrue("add button enabled", add.isEnabled)
                add.performClick()
            }
            val add = "POST /customer/v1/rfidcards"
            val end = System.currentTimeMillis() + 10_000
            while (add !in backend.server.received && System.currentTimeMillis() < end) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(backend.server.received.toString(), add in backend.server.received)
            // Added: the screen closes and the wallet offers to pair the new card with the subscription.
            assertEquals(R.id.pairCardToSubscriptionDialog, scenario.waitForDestination { it == R.id.pairCardToSubscriptionDialog })
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                val dialog = host.childFragmentManager.fragments.last() as DialogFragment
                dialog.requireDialog().findViewById<View>(R.id.positiveButton).performClick()
            }
            val pair = "POST /customer/v1/subscriptions/subscription-1/pairrfidcard"
            val paired = System.currentTimeMillis() + 10_000
            while (pair !in backend.server.received && System.currentTimeMillis() < paired) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(backend.server.received.toString(), pair in backend.server.received)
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
                sheet.getViewModel<NewCardViewModel>().selectCard("DE-LSN-C00000004")
            }
            assertEquals(R.id.newCardFragment, scenario.waitForDestination { it == R.id.newCardFragment })
            var number = ""
            val end = System.currentTimeMillis() + 10_000
            while (number != "DE-LSN-C00000004" && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                scenario.onActivity { number = it.findViewById<EditText>(R.id.cardNumberEditText).text.toString() }
                Thread.sleep(20)
            }
            assertEquals("DE-LSN-C00000004", number)
        }
    }

    /** Signs in and opens the new card screen from the wallet of a subscription without a card. */
    private fun ActivityScenario<MainActivity>.openNewCard() {
        // The user's cards are archived: the wallet offers the subscription a card.
        backend.server.edit("rfid_cards", "card-1", "status" to "archived")
        backend.server.edit("rfid_cards", "card-2", "status" to "archived")
        signIn()
        navigate { navigate(R.id.actionToChargeCards) }
        waitForDestination { it == R.id.userWalletFragment }
        var shown = false
        val end = System.currentTimeMillis() + 10_000
        while (!shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            onActivity { shown = it.findViewById<View>(R.id.addCardLink).isShown }
            Thread.sleep(20)
        }
        assertTrue("add-card link shown", shown)
        onActivity { it.findViewById<View>(R.id.addCardLink).performClick() }
        waitForDestination { it == R.id.newCardFragment }
    }
}
