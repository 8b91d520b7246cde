package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The profile tab, signed out: it offers sign-up and sign-in, no logout, and leads to the about screen. */
@RunWith(AndroidJUnit4::class)
class ProfileTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signedOutProfileOffersSignInAndLeadsToAbout() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.profileFragment }
            assertEquals(R.id.profileFragment, scenario.waitForDestination { it == R.id.profileFragment })
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            scenario.onActivity {
                assertEquals(View.VISIBLE, it.findViewById<View>(R.id.signInTextView).visibility)
                assertEquals(View.VISIBLE, it.findViewById<View>(R.id.primaryButton).visibility)
                assertEquals(false, it.findViewById<View>(R.id.logoutButton).isShown)
                it.findViewById<View>(R.id.aboutButton).performClick()
            }
            assertEquals(R.id.aboutFragment, scenario.waitForDestination { it == R.id.aboutFragment })
        }
    }
}
