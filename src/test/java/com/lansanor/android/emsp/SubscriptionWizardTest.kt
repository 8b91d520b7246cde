package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.DialogFragment
import com.lansanor.charging.dialog.ConfirmOrCancelDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lansanor.android.emsp.subscriptions.subscribe.step_4_payment.SubscriptionFlowStepFourFragment
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.runBlocking
import unnamed.Feature
import unnamed.SettingsStore
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The subscription wizard, from the tariff list to a subscription booked at the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class SubscriptionWizardTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    @Config(qualifiers = "h720dp") // step 5's price list starts on screen: all its rows show, the ¹ deadline too
    fun wizardBooksTheChosenTariff() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            // As the active subscription's upgrade link opens it: the follow-up tariffs of subscription-1.
            val followup = bundleOf("tariffDownloadStrategy" to TariffsDownloadStrategy.FollowupStrategy("subscription-1"))
            scenario.navigate { navigate(R.id.actionToTariffSelection, followup) }
            scenario.bookInWizard("Basic")
            val booked = waitForBooked("tariff-basic")
            assertTrue(booked.toString(), "tariff-basic" in booked)
            // The result dialog's button leads on to the active subscription.
            val dialog = scenario.resultDialog()!!
            // It says what happened, and each button it shows has words.
            scenario.onActivity {
                val window = dialog.requireDialog().window!!.decorView
                assertEquals("Subscription booked", window.findViewById<TextView>(R.id.titleTextView).text.toString())
                assertEquals("Your subscription", window.findViewById<TextView>(R.id.negativeButton).text.toString())
                fun buttons(v: View): List<TextView> = if (v is android.widget.Button) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } }.orEmpty()
                val shown = buttons(window).filter { it.isShown }
                assertTrue(shown.map { it.text }.toString(), shown.isNotEmpty() && shown.none { it.text.isBlank() })
            }
            scenario.onActivity { dialog.requireDialog().findViewById<View>(R.id.negativeButton).performClick() }
            assertEquals(R.id.activeSubscriptionFragment, scenario.waitForDestination { it == R.id.activeSubscriptionFragment })
        }
    }

    @Test
    fun newContractIsBookedWithoutAnActiveSubscription() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            backend.server.edit("subscriptions", "subscription-1", "status" to "inactive")
            // The profile's contract entry is behind the bookings-payment flag, which a tester turns on in the debug options.
            runBlocking { GlobalContext.get().get<SettingsStore>().setFeatureFlag(Feature.BookingsPayment, true) }
            scenario.profileSignedIn()
            // The profile shows the expired contract; its add icon opens the tariffs for a new one.
            var shown = false
            scenario.waitForTexts("the profile's contract icon") { scenario.onActivity { shown = it.findViewById<View>(R.id.contractIconView).run { isShown && alpha == 1f } }; shown }
            scenario.onActivity { it.findViewById<View>(R.id.contractIconView).performClick() }
            scenario.bookInWizard("Basic")
            val booked = waitForBooked("tariff-basic", "active")
            assertTrue(booked.toString(), "tariff-basic" in booked)
            assertTrue(backend.server.received.toString(), "POST /customer/v1/subscriptions" in backend.server.received)
        }
    }

    /** The tariffs of the stand-in's subscriptions with [status] (any when null), once [tariffId] is among them; fails after 10 s. */
    private fun waitForBooked(tariffId: String, status: String? = null): List<String> {
        var booked = emptyList<String>()
        val end = System.currentTimeMillis() + 10_000
        while (tariffId !in booked && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
            val subscriptions = JSONArray(get("customer/v1/subscriptions"))
            booked = (0 until subscriptions.length()).map { subscriptions.getJSONObject(it) }
                .filter { status == null || it.getString("status") == status }.map { it.getString("tariff_id") }
        }
        if (tariffId !in booked) throw AssertionError("waited 10 s for $tariffId booked (${status ?: "any status"}); the backend has $booked")
        return booked
    }

    @Test
    fun upgradeToAnUpcomingTariffSaysWhenItStarts() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // On Basic, Plus is an upgrade option; the backend books it as upcoming, from the end of the current term.
            backend.server.edit("subscriptions", "subscription-1", "tariff_id" to "tariff-basic", "tariff_name" to "Basic")
            // Without Plug & Charge, as Basic: the VIN step goes on without its eligibility dialogs.
            backend.server.edit("tariffs", "tariff-plus", "plug_and_charge_capable" to false)
            scenario.signIn()
            scenario.navigate { navigate(R.id.actionToTariffSelection) }
            scenario.bookInWizard("Plus")
            val dialog = scenario.resultDialog()!!
            var message = emptyList<String>()
            scenario.onActivity { message = texts(dialog.requireDialog().window!!.decorView) }
            assertTrue(message.toString(), message.any { it.startsWith("Your tariff Plus starts on ") })
        }
    }

    /** Signed in on Basic, where Plus is an upgrade option: chooses Plus and goes on to its VIN step. */
    private fun ActivityScenario<MainActivity>.toPlusVinStep() {
        backend.server.edit("subscriptions", "subscription-1", "tariff_id" to "tariff-basic", "tariff_name" to "Basic")
        signIn()
        navigate { navigate(R.id.actionToTariffSelection) }
        waitForTexts { "Plus" in it }
        onActivity { tariffCard(it.window.decorView, "Plus")!!.performClick() }
        waitForDestination { it == R.id.subscriptionFlowFragment }
        onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
        assertEquals(1, waitForStep(1))
    }

    @Test
    fun skippingTheVinGoesOnToTheCustomerData() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // Plus is Plug & Charge capable, so its VIN step asks before going on without a VIN.
            scenario.toPlusVinStep()
            // "Next" with no VIN opens the skip dialog; its "skip" leads on to the customer data.
            scenario.onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
            val dialog = scenario.resultDialog()!!
            scenario.onActivity { dialog.requireDialog().findViewById<View>(R.id.dialogPositiveSecondaryButton).performClick() }
            assertEquals(2, scenario.waitForStep(2))
            // An emptied first name shows the field's "required" error once "Next" checks the form.
            scenario.onActivity { it.findViewById<TextView>(R.id.editFirstName).text = "" }
            scenario.onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
            var error: CharSequence? = null
            scenario.waitForTexts { scenario.onActivity { error = it.findViewById<TextInputLayout>(R.id.containerEditFirstName).error }; error != null }
            assertTrue(error.toString(), error.toString().endsWith(" is required"))
        }
    }

    @Test
    fun confirmingTheSpecialTariffsGoesBackToTheTariffList() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // An Ionity tariff that isn't vehicle based: with a VIN, step 2 points to the vehicle-based Drive among the upgrades.
            backend.server.edit("tariffs", "tariff-plus", "ionity_premium" to true)
            backend.server.edit("tariffs", "tariff-drive", "mutable" to true)
            scenario.toPlusVinStep()
            scenario.onActivity { activity ->
                val flow = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.fragments.last()
                val step = flow.childFragmentManager.fragments.first { it.javaClass.simpleName == "SubscriptionFlowStepTwoFragment" }
                step.requireView().findViewById<View>(R.id.c).findViewById<TextView>(R.id.d).text = "WSTUB000000000002"
            }
            scenario.onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
            val dialog = scenario.resultDialog()!!
            scenario.onActivity { dialog.requireDialog().findViewById<View>(R.id.dialogPositivePrimaryButton).performClick() }
            assertEquals(R.id.tariffsFragment, scenario.waitForDestination { it == R.id.tariffsFragment })
            // The list, emptied by the refresh, loads its tariffs again.
            val shown = scenario.waitForTexts { "Plus" in it }
            assertTrue(shown.toString(), "Plus" in shown)
        }
    }

    /** The wizard's ConfirmOrCancelDialog (result, skip VIN) once it shows; fails after 10 s, naming the screen's texts. */
    private fun ActivityScenario<MainActivity>.resultDialog(): DialogFragment? {
        var dialog: DialogFragment? = null
        val end = System.currentTimeMillis() + 10_000
        while (dialog?.dialog == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                dialog = host.childFragmentManager.fragments.lastOrNull() as? ConfirmOrCancelDialog
            }
            Thread.sleep(20)
        }
        if (dialog?.dialog == null) throw AssertionError("waited 10 s for the wizard's dialog; the screen shows ${waitedTexts()}")
        return dialog
    }

    @Test
    fun paymentStepShowsTheCardsNumberAndExpiry() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            val followup = bundleOf("tariffDownloadStrategy" to TariffsDownloadStrategy.FollowupStrategy("subscription-1"))
            scenario.navigate { navigate(R.id.actionToTariffSelection, followup) }
            scenario.waitForTexts { "Basic" in it }
            scenario.onActivity { tariffCard(it.window.decorView, "Basic")!!.performClick() }
            scenario.waitForDestination { it == R.id.subscriptionFlowFragment }
            for (step in 1..3) {
                scenario.onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
                scenario.waitForStep(step)
            }
            scenario.waitForPaymentOptions()
            var shown = emptyList<String>()
            scenario.onActivity { shown = texts(paymentStepList(it)!!) }
            assertTrue(shown.toString(), "•••• 4242" in shown && "Valid to 12/28" in shown)
        }
    }

    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }
}

/** From the tariff list: chooses [tariff], goes through the wizard's steps 1 to 4 and books it with the terms accepted. */
internal fun ActivityScenario<MainActivity>.bookInWizard(tariff: String) {
    waitForDestination { it == R.id.tariffsFragment }
    waitForTexts { tariff in it }
    onActivity { tariffCard(it.window.decorView, tariff)!!.performClick() }
    assertEquals(R.id.subscriptionFlowFragment, waitForDestination { it == R.id.subscriptionFlowFragment })
    // Steps 1 to 4: each "next" moves the pager on once the step accepts its data.
    for (step in 1..4) {
        // The payment step takes "next" once the stored payment options are listed.
        if (step == 4) waitForPaymentOptions()
        onActivity { it.findViewById<View>(R.id.nextButton).performClick() }
        val reached = waitForStep(step)
        var shown = emptyList<String>()
        onActivity { shown = texts(it.window.decorView) }
        assertEquals("step $step, screen: $shown", step, reached)
    }
    // Step 5, its booking loaded (the cancellation note, the deadline it explains and the address shown), no longer says
    // that it loads; the note follows the deadline, and each line of the address stays whole where it fits.
    val review = waitForTexts("step 5's booking") { texts -> texts.any { it.startsWith("\u00B9") } && texts.any { it.endsWith("\u00B9") } && texts.any { "Berlin" in it } }
    assertTrue(review.toString(), review.none { it.startsWith("Loading") })
    assertTrue(review.toString(), review.indexOfFirst { it.startsWith("\u00B9") } > review.indexOfFirst { it.endsWith("\u00B9") })
    assertTrue(review.toString(), review.any { "\nBerlin 10115\n" in it })
    onActivity {
        it.findViewById<CheckBox>(R.id.acceptTermsCheckbox).isChecked = true
        it.findViewById<View>(R.id.continueButton).performClick()
    }
}

/** The choose button of the tariff named [name] in the tariff carousel. */
internal fun tariffCard(view: View, name: String): View? {
    if (view is TextView && view.id == R.id.textTariffName && view.text.toString() == name) {
        return (view.parent as View).findViewById(R.id.tariff)
    }
    return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tariffCard(group.getChildAt(it), name) } }
}

/** Lets the wizard work until its pager shows [step] (0-based); fails after 10 s, naming the step shown and the screen's texts. */
internal fun ActivityScenario<MainActivity>.waitForStep(step: Int): Int {
    var current = -1
    val end = System.currentTimeMillis() + 10_000
    while (current != step && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        onActivity { current = it.findViewById<ViewPager2>(R.id.viewPager).currentItem }
        Thread.sleep(20)
    }
    if (current != step) throw AssertionError("waited 10 s for the wizard's step $step; it shows step $current: ${waitedTexts()}")
    return current
}

/** Lets the payment step load until its list holds [rows] rows (stored payment options and the add row); fails after 10 s. */
internal fun ActivityScenario<MainActivity>.waitForPaymentOptions(rows: Int = 2): Int {
    var count = 0
    val end = System.currentTimeMillis() + 10_000
    while (count < rows && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        onActivity { count = paymentStepList(it)?.adapter?.itemCount ?: 0 }
        Thread.sleep(20)
    }
    if (count < rows) throw AssertionError("waited 10 s for $rows rows on the payment step; it lists $count: ${waitedTexts()}")
    return count
}

/** The list of the wizard's payment step (its stored payment options and the add row). */
internal fun paymentStepList(activity: MainActivity): RecyclerView? {
    val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    val flow = host.childFragmentManager.primaryNavigationFragment ?: host.childFragmentManager.fragments.last()
    val step = flow.childFragmentManager.fragments.firstOrNull { it is SubscriptionFlowStepFourFragment }
    return step?.view?.findViewById(R.id.recyclerView)
}
