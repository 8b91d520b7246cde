/*
 * Signs in and opens the account details through the profile deep link. It types a new first name
 * and invoice address and saves, then checks the requests the backend received and the stored user
 * row. Finally it opens the screen again to see the saved values. The private openAccountDetails
 * helper runs twice in one launch, so it starts from any screen where the profile deep link can be
 * followed.
 */
package com.lansanor.android.emsp

import android.view.View
import android.widget.EditText
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Account details edited: the new name and invoice address are saved and shown when the screen opens again. */
@RunWith(AndroidJUnit4::class)
class AccountDetailsEditTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun editedNameAndAddressAreSavedAndShown() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.openAccountDetails()
            scenario.onActivity {
                it.findViewById<EditText>(R.id.firstNameEditText).setText("Devon")
                it.findViewById<EditText>(R.id.addressLineOneEditText).setText("New Road 5")
                it.findViewById<EditText>(R.id.zipEditText).setText("20095")
                it.findViewById<EditText>(R.id.cityEditText).setText("Hamburg")
                // Saving is expected to leave the details for the profile screen.
                it.findViewById<View>(R.id.btnSave).performClick()
            }
            assertEquals(R.id.profileFragment, scenario.waitForDestination { it != R.id.accountDetailsFragment })
            // A save sends two requests, the name to the user info and the address to the billing
            // info, so the test checks for both.
            assertTrue(backend.server.received.toString(), "PATCH /identity/v1/userinfo" in backend.server.received)
            assertTrue(backend.server.received.toString(), "PUT /customer/v1/subscriber/billinginfo" in backend.server.received)
            // The row value's string form keeps its quotes, so the expected text includes them.
            assertEquals("\"Devon\"", backend.server.row("users", "user-1")["first_name"].toString())
            scenario.openAccountDetails()
            // The test waits until the saved street shows, then checks that all four edited values
            // are among the screen's texts.
            val texts = scenario.waitForTexts { "New Road 5" in it }
            assertTrue(texts.toString(), listOf("Devon", "New Road 5", "20095", "Hamburg").all { it in texts })
        }
    }

    private fun ActivityScenario<MainActivity>.openAccountDetails() {
        navigate { navigate(android.net.Uri.parse(it.getString(R.string.deeplink_common_profile))) }
        waitForDestination { it == R.id.profileFragment }
        onActivity { it.findViewById<View>(R.id.accountDetailsTextView).performClick() }
        waitForDestination { it == R.id.accountDetailsFragment }
        // Waiting for the e-mail means the details have loaded before the caller types or reads
        // fields, so the test's edits are not made before the data arrives.
        waitForTexts { "dev@example.org" in it }
    }
}
