package com.lansanor.android.emsp

import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Sign-in through the login (Auth0 browser step by the stand-in): the profile greets the backend's user; sign-out ends it. */
@RunWith(AndroidJUnit4::class)
class SignInTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signedInProfileGreetsTheUserAndSignOutEndsIt() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val greeting = scenario.profileSignedIn()
            val signedIn = scenario.waitForTexts { true }
            assertTrue(signedIn.toString(), greeting in signedIn)
            scenario.onActivity { it.findViewById<View>(R.id.logoutButton).performClick() }
            val signedOut = scenario.waitForTexts { greeting !in it }
            assertFalse(signedOut.toString(), greeting in signedOut)
        }
    }
}
