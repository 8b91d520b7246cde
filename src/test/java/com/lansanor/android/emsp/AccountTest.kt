/*
 * Exercises the signed-in account screens against the test backend. Where a test needs a
 * particular user state, it edits backend rows first. It then launches the main activity, signs in
 * or starts bare, navigates by destination id or deep link, clicks views inside onActivity, and
 * waits on the destination or the visible texts before asserting. Backend effects are checked by
 * the requests received and by reading rows back. Two private helpers at the end poll the main
 * looper: waitWithClock advances Robolectric's clock for screens that act on a timer, and
 * waitForDialogTexts gathers the texts of open dialog windows.
 */
package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import unnamed.AuthRepository
import java.time.Duration

/**
 * The account screens after the sign-in: e-mail verification, profile set-up, password reset and change,
 * charging history, charging credit and vouchers, account details.
 */
@RunWith(AndroidJUnit4::class)
class AccountTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun unverifiedUserResendsTheMailAndGoesOnOnceVerified() {
        // With the address unverified, the sign-in must land on the verify e-mail screen instead
        // of the map.
        backend.server.edit("users", "user-1", "email_verified" to false)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(R.id.verifyEmailFragment, scenario.signIn())
            scenario.onActivity { it.findViewById<View>(R.id.btnSecondary).performClick() }
            // The predicate ignores the screen's texts and looks only at the backend's received
            // requests.
            scenario.waitForTexts("the backend to receive POST /identity/v1/verification-email") { backend.server.received.any { r -> r == "POST /identity/v1/verification-email" } }
            assertTrue(backend.server.received.toString(), "POST /identity/v1/verification-email" in backend.server.received)
            // The user is marked verified only after the resend, so the screen's next check finds
            // the change.
            backend.server.edit("users", "user-1", "email_verified" to true)
            // the screen asks every 2 s whether the address is verified
            assertEquals(R.id.verifyEmailConfirmedFragment, scenario.waitWithClock { it == R.id.verifyEmailConfirmedFragment })
            scenario.onActivity { it.findViewById<View>(R.id.confirmButton).performClick() }
            assertEquals(R.id.mapFragment, scenario.waitForDestination { it != R.id.verifyEmailConfirmedFragment })
        }
    }

    @Test
    fun checkingAgainKeepsTheResentMailsDescriptionUnderTheTitle() {
        backend.server.edit("users", "user-1", "email_verified" to false)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(R.id.verifyEmailFragment, scenario.signIn())
            scenario.onActivity { it.findViewById<View>(R.id.btnSecondary).performClick() }
            // Waits for the resent mail's text before checking again, so the assertion below has
            // something to lose.
            scenario.waitForTexts("the resent mail's description") { texts -> texts.any { it.startsWith("We have sent a new e-mail") } }
            scenario.onActivity { it.findViewById<View>(R.id.btnTertiary).performClick() }
            val texts = scenario.waitForTexts("the title") { texts -> texts.any { it.startsWith("Please verify your e-mail address") } }
            // After the tertiary button checks again and the title is back, the resend description
            // must still be shown.
            assertTrue(texts.toString(), texts.any { it.startsWith("We have sent a new e-mail") })
        }
    }

    @Test
    fun incompleteProfileIsSetUpAfterTheSignIn() {
        // A missing last name makes the sign-in land on profile set-up.
        backend.server.edit("users", "user-1", "last_name" to null)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(R.id.settingUpProfileFragment, scenario.signIn())
            // Waits for the prefilled first name, so the form has loaded before the last name is
            // typed over.
            scenario.waitForTexts { "Dev" in it }
            scenario.onActivity { it.findViewById<EditText>(R.id.lastNameEditText).setText("Userson") }
            // Waits for the typed name to show before the terms box and continue click.
            scenario.waitForTexts { "Userson" in it }
            scenario.onActivity {
                it.findViewById<CompoundButton>(R.id.acceptTermsCheckBox).isChecked = true
                it.findViewById<View>(R.id.continueButton).performClick()
            }
            assertEquals(R.id.mapFragment, scenario.waitForDestination { it != R.id.settingUpProfileFragment })
            assertEquals("\"Userson\"", backend.server.row("users", "user-1")["last_name"].toString())
            // Continuing also records the terms consent with the backend.
            assertTrue(backend.server.received.toString(), "POST /agreement/v1/consent" in backend.server.received)
        }
    }

    @Test
    fun forgottenPasswordRequestIsConfirmed() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            // Opens restore password directly, without a sign-in.
            scenario.navigate { navigate(R.id.restorePasswordFragment) }
            scenario.waitForDestination { it == R.id.restorePasswordFragment }
            scenario.onActivity {
                it.findViewById<EditText>(R.id.emailEditText).setText("dev@example.org")
                // The send button is looked up inside buttonLayout, because the generic id also
                // names the button in other containers, such as the payment card.
                it.findViewById<View>(R.id.buttonLayout).findViewById<View>(R.id.button).performClick()
            }
            assertEquals(R.id.alertCustomDialog, scenario.waitForDestination { it == R.id.alertCustomDialog })
            var success = ""
            // The expected text is read from the resources, so the check follows the strings of
            // the configuration under test.
            scenario.onActivity { success = it.getString(R.string.successfully_sent_reset_request) }
            // The confirmation shows in a dialog window, so the dialog texts are searched rather
            // than the screen's.
            val texts = scenario.waitForDialogTexts { success in it }
            assertTrue(texts.toString(), success in texts)
        }
    }

    @Test
    fun passwordChangeNeedsTheEmailAndPasswordSignIn() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val home = scenario.signIn()
            scenario.navigate { navigate(R.id.changePasswordFragment) }
            scenario.waitForDestination { it == R.id.changePasswordFragment }
            // A lambda, so the same old and new passwords can be sent twice, once before the
            // e-mail and password sign-in and once after.
            val submit = {
                scenario.onActivity {
                    it.findViewById<EditText>(R.id.oldPasswordEditText).setText("secret123")
                    it.findViewById<EditText>(R.id.newPasswordEditText).setText("secret456")
                    it.findViewById<View>(R.id.submitButton).performClick()
                }
            }
            // signed in through the browser only: no password to change, the error shows and the screen stays
            submit()
            var error = ""
            scenario.onActivity { error = it.getString(R.string.common_generic_error) }
            val texts = scenario.waitForTexts { error in it }
            assertTrue(texts.toString(), error in texts)
            // An always-true predicate simply reports the current destination, showing that the
            // screen stayed.
            assertEquals(R.id.changePasswordFragment, scenario.waitForDestination { true })
            // the legacy login's e-mail and password sign-in (ChargeAndPayViewModelImpl.login)
            runBlocking { GlobalContext.get().get<AuthRepository>().login("dev@example.org", "secret123") }
            // The same passwords now succeed, and the screen closes back to the destination the
            // sign-in led to.
            submit()
            assertEquals(home, scenario.waitForDestination { it != R.id.changePasswordFragment })
        }
    }

    @Test
    fun historyListOpensTheRecordsDetails() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToChargingHistory) }
            scenario.waitForDestination { it == R.id.historyListFragment }
            val list = scenario.waitForTexts { "Alpha Charge Central" in it }
            assertTrue(list.toString(), "Alpha Charge Central" in list && "Beta Power Lake" in list)
            scenario.onActivity {
                // The first row is the Beta Power Lake record: the details it opens show that
                // location and never Alpha Charge Central.
                it.findViewById<RecyclerView>(R.id.historyRecyclerView).getChildAt(0).performClick()
            }
            assertEquals(R.id.historyDetailsFragment, scenario.waitForDestination { it == R.id.historyDetailsFragment })
            var energy = ""
            scenario.onActivity { energy = it.getString(R.string.history_consumption_label) }
            val session = scenario.waitForTexts { energy in it && "41.00 kWh" in it }
            assertTrue(session.toString(), "41.00 kWh" in session)
            // the details peek from the bottom: the user drags the sheet up and scrolls to the location at its end
            scenario.onActivity {
                val sheet = it.findViewById<RecyclerView>(R.id.detailHistoryRecyclerView)
                BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
                // The adapter must be set by now; scrolling to its last item brings the location
                // row into view.
                sheet.scrollToPosition(sheet.adapter!!.itemCount - 1)
            }
            val location = scenario.waitForTexts { texts -> texts.any { it.startsWith("Beta Power Lake") } }
            assertFalse(location.toString(), location.any { "Alpha Charge Central" in it })
        }
    }

    @Test
    fun historyLoadsThePagesUntilAnEmptyOne() {
        // 28 records: a page of 25, one of 3, then an empty one
        for (n in 3..28) backend.server.copy("charging_records", "record-1", "record-$n", "location_name" to "Station $n")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToChargingHistory) }
            scenario.waitForDestination { it == R.id.historyListFragment }
            // Waits until rows show and the first page, at offset 0, has been requested.
            scenario.waitForTexts { it.isNotEmpty() && backend.server.received.any { r -> "offset=0" in r } }
            // Re-evaluated on each call, so it lists the record requests received up to that
            // moment.
            val pages = { backend.server.received.filter { "/customer/v1/charging/records?" in it } }
            // Four scrolling rounds against three expected requests; the extra round shows that
            // nothing more is asked for after the empty page.
            repeat(4) {
                scenario.onActivity {
                    val list = it.findViewById<RecyclerView>(R.id.historyRecyclerView)
                    list.scrollToPosition(list.adapter!!.itemCount - 1)
                    list.scrollBy(0, 10_000)
                }
                // Each round sleeps about 0.5 s of real time and advances the looper's clock by 1
                // s, 50 × 20 ms, so the next page's response can arrive and render before the next
                // scroll.
                repeat(50) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            }
            var count = 0
            scenario.onActivity { count = it.findViewById<RecyclerView>(R.id.historyRecyclerView).adapter!!.itemCount }
            // pages of 25 from offset 0, 25 and 28; the empty one at 28 is the last asked for
            assertEquals(listOf(0, 25, 28), pages().map { Regex("offset=(\\d+)").find(it)!!.groupValues[1].toInt() })
            // 25 + 3 = 28 rows, every record shown once.
            assertEquals(28, count)
        }
    }

    @Test
    fun redeemedVoucherIsCreditedAndBadCodesAreRefused() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(R.id.chargingCreditFragment) }
            scenario.waitForDestination { it == R.id.chargingCreditFragment }
            // The starting credit is €3.50.
            assertTrue("€3.50" in scenario.waitForTexts { "€3.50" in it })
            // the credit screen's redeem button
            scenario.onActivity { it.findViewById<View>(R.id.learmMoreButton).performClick() }
            scenario.waitForDestination { it == R.id.redeemVoucherFragment }
            // fewer than 4 characters can't be sent
            var enabled = true
            scenario.onActivity {
                it.findViewById<EditText>(R.id.enterCodeText).setText("abc")
                // The button's state is read inside onActivity, after the text change, on the main
                // thread.
                enabled = it.findViewById<View>(R.id.submitButton).isEnabled
            }
            assertFalse(enabled)
            // a code the backend doesn't know (RESOURCE_NOT_FOUND): the field's error
            var invalid = ""
            var error: CharSequence? = null
            scenario.onActivity {
                invalid = it.getString(R.string.redeem_voucher_invalid_code)
                it.findViewById<EditText>(R.id.enterCodeText).setText("NOPE99")
                it.findViewById<View>(R.id.submitButton).performClick()
            }
            // The predicate reads the input layout's error afresh on each check and holds once it
            // equals the invalid-code text.
            scenario.waitForTexts("the voucher field's error \"$invalid\"") { scenario.onActivity { a -> error = a.findViewById<TextInputLayout>(R.id.enterCode).error }; error?.toString() == invalid }
            assertEquals(invalid, error.toString())
            // an expired code (VOUCHER_EXPIRED): the error dialog
            scenario.onActivity {
                // Four characters, just enough to send.
                it.findViewById<EditText>(R.id.enterCodeText).setText("OLD5")
                it.findViewById<View>(R.id.submitButton).performClick()
            }
            assertEquals(R.id.alertCustomDialog, scenario.waitForDestination { it == R.id.alertCustomDialog })
            var title = ""
            scenario.onActivity { title = it.getString(R.string.error_dialog_title) }
            assertTrue(title in scenario.waitForDialogTexts { title in it })
            // Popping the error dialog returns to the redeem screen for the valid code.
            scenario.navigate { popBackStack() }
            scenario.onActivity {
                it.findViewById<EditText>(R.id.enterCodeText).setText("SPRING25")
                it.findViewById<View>(R.id.submitButton).performClick()
            }
            // the redeem button left the credit screen behind: it shows the credit when opened again
            scenario.waitForDestination { it != R.id.redeemVoucherFragment }
            scenario.navigate { navigate(R.id.chargingCreditFragment) }
            // €3.50 before, €28.50 after, so SPRING25 credits €25.00.
            val credit = scenario.waitForTexts { "€28.50" in it }
            assertTrue(credit.toString(), "€28.50" in credit)
        }
    }

    @Test
    fun wrongOldPasswordIsRefused() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            // The e-mail and password sign-in is what lets the change request reach the
            // old-password check.
            runBlocking { GlobalContext.get().get<AuthRepository>().login("dev@example.org", "secret123") }
            scenario.navigate { navigate(R.id.changePasswordFragment) }
            scenario.waitForDestination { it == R.id.changePasswordFragment }
            var incorrect = ""
            var error: CharSequence? = null
            scenario.onActivity {
                incorrect = it.getString(R.string.validation_password_incorrect)
                it.findViewById<EditText>(R.id.oldPasswordEditText).setText("not-my-password")
                it.findViewById<EditText>(R.id.newPasswordEditText).setText("secret456")
                it.findViewById<View>(R.id.submitButton).performClick()
            }
            // The error is expected on the old password's input layout, not in a dialog.
            scenario.waitForTexts("the old password's error \"$incorrect\"") { scenario.onActivity { a -> error = a.findViewById<TextInputLayout>(R.id.oldPasswordInputLayout).error }; error?.toString() == incorrect }
            assertEquals(incorrect, error.toString())
            // A wrong old password keeps the user on the change screen.
            assertEquals(R.id.changePasswordFragment, scenario.waitForDestination { true })
        }
    }

    @Test
    fun passwordChangeIsRequestedFromTheAccountDetails() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openAccountDetails()
            scenario.waitForTexts { "dev@example.org" in it }
            scenario.onActivity { it.findViewById<View>(R.id.btnRequestPasswordChange).performClick() }
            assertEquals(R.id.requestPasswordChangeDialogFragment, scenario.waitForDestination { it == R.id.requestPasswordChangeDialogFragment })
            var sent = ""
            scenario.onActivity { sent = it.getString(R.string.password_reset_requested_message) }
            assertTrue(sent in scenario.waitForDialogTexts { sent in it })
            // The backend row counts reset mails in _password_reset_mails; the wait ends once the
            // field exists, and exactly one mail is expected.
            scenario.waitForTexts("the backend's password reset mail") { backend.server.row("users", "user-1")["_password_reset_mails"] != null }
            assertEquals("1", backend.server.row("users", "user-1")["_password_reset_mails"].toString())
        }
    }

    @Test
    fun accountDetailsShowTheUsersAddressAndEmail() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            // The profile deep link is read from the resources, the same route a link from outside
            // would take.
            scenario.navigate { navigate(android.net.Uri.parse(it.getString(R.string.deeplink_common_profile))) }
            scenario.waitForDestination { it == R.id.profileFragment }
            scenario.onActivity { it.findViewById<View>(R.id.accountDetailsTextView).performClick() }
            assertEquals(R.id.accountDetailsFragment, scenario.waitForDestination { it == R.id.accountDetailsFragment })
            val texts = scenario.waitForTexts { "dev@example.org" in it }
            assertTrue(texts.toString(), "Example Street 1" in texts && "dev@example.org" in texts)
        }
    }

    @Test
    fun missingPaymentMethodOpensTheCardForm() {
        // Removing the stored payment option pay-ref-1 leaves the payment card offering to add
        // one.
        backend.server.remove("stored_payment_options", "reference", "pay-ref-1")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openAccountDetails()
            scenario.waitForTexts { "Example Street 1" in it }
            // The card's button is looked up inside paymentCard, since the generic button id is
            // shared with other containers.
            scenario.onActivity { it.findViewById<View>(R.id.paymentCard).findViewById<View>(R.id.button).performClick() }
            // With no payment option, the card's button leads to the add-card form.
            assertEquals(R.id.paymentAddFragment, scenario.waitForDestination { it != R.id.accountDetailsFragment })
        }
    }
}

/** Signs in and opens the account details from the profile, as a user does. */
private fun ActivityScenario<MainActivity>.openAccountDetails() {
    // The destination that signIn returns is dropped; tests that need it call signIn themselves.
    signIn()
    navigate { navigate(android.net.Uri.parse(it.getString(R.string.deeplink_common_profile))) }
    waitForDestination { it == R.id.profileFragment }
    onActivity { it.findViewById<View>(R.id.accountDetailsTextView).performClick() }
    waitForDestination { it == R.id.accountDetailsFragment }
}

/** Runs the main looper with its clock (100 ms a step, for delays in the screens) until [done]; fails after 10 s. */
private fun ActivityScenario<MainActivity>.waitWithClock(done: (Int?) -> Boolean): Int? {
    var id: Int? = null
    // The deadline is wall-clock time, while each step advances the looper's clock by 100 ms. A 2
    // s delay in a screen is therefore reached after about 20 steps, a fraction of a second in
    // real time.
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            // Null until the controller has a current destination, and the predicate is given that
            // null too.
            id = host.navController.currentDestination?.id
        }
        if (done(id)) return id
        // The short real sleep lets work off the main thread, such as backend responses, progress
        // between clock steps.
        Thread.sleep(10)
    }
    var name: String? = null
    // A null id gives a null name; otherwise the id becomes its resource entry name, so the
    // failure message can be read.
    onActivity { name = id?.let(it.resources::getResourceEntryName) }
    throw AssertionError("waited 10 s for a destination; the current one is $name, the screen shows ${waitedTexts()}")
}

/** The visible texts of the dialogs open over the screen, once they fulfil [done]; fails after 10 s, naming what they show. */
private fun ActivityScenario<MainActivity>.waitForDialogTexts(done: (List<String>) -> Boolean): List<String> {
    var found = emptyList<String>()
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        // Smaller clock steps than waitWithClock: this helper waits on dialogs appearing, not on
        // timed checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
            // Only the nav host's DialogFragments count. A dialog without a window or decor view
            // adds no texts, so its texts come in on a later pass.
            found = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .flatMap { dialog -> dialog.dialog?.window?.decorView?.let { texts(it) }.orEmpty() }
        }
        if (done(found)) return found
        Thread.sleep(20)
    }
    throw AssertionError("waited 10 s for the dialog's texts; the dialogs show $found, the screen ${waitedTexts()}")
}
