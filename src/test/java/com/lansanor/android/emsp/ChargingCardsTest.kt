package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The charging card screens reached from the wallet: a card's details. */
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
}
