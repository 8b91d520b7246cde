/*
 * Exercises the privacy preferences reached through the consent's Manage button. They cover the
 * category list with one switch per row, each category's details with their own service switches,
 * and Save, which stores what PrivacyUseCase reads back. Rows are taken by position from the
 * RecyclerViews, so indexes 0, 1 and 2 follow the order of ServiceCategoriesShown, and index 1 is
 * Statistics. Tests wait for all category names before touching rows, because getChildAt returns
 * null for rows that are not laid out yet.
 */
package com.lansanor.android.emsp

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.AnalyticsProvider
import unnamed.PrivacyUseCase

/** Privacy preferences, managed from the consent at first start: a category's switch enables saving, its link opens its services, Save stores the choices. */
@RunWith(AndroidJUnit4::class)
class PrivacyPreferencesTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Save starts disabled and is enabled only after a switch changes. The first category's
     * details list Firebase Crashlytics and neither of the other tools.
     */
    @Test
    fun switchingACategoryEnablesSavingAndItsLinkOpensTheDetails() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(R.id.privacyOnboardingFragment, scenario.destinationAfterStart())
            scenario.onActivity { it.findViewById<View>(R.id.manageButton).performClick() }
            scenario.waitForDestination { it == R.id.privacyPreferencesFragment }
            // All three category names must show, matched by prefix, before any row is read.
            scenario.waitForTexts { texts -> ServiceCategoriesShown.all { name -> texts.any { it.startsWith(name) } } }
            var saveEnabled = true
            scenario.onActivity { saveEnabled = it.findViewById<View>(R.id.saveButton).isEnabled }
            assertFalse(saveEnabled)
            scenario.onActivity { firstItem(it).findViewById<CompoundButton>(R.id.activated).performClick() }
            // A predicate that is always true only lets the screen process the click before Save
            // is read again.
            scenario.waitForTexts { true }
            scenario.onActivity { saveEnabled = it.findViewById<View>(R.id.saveButton).isEnabled }
            assertTrue(saveEnabled)
            scenario.onActivity { firstItem(it).findViewById<View>(R.id.detailsButton).performClick() }
            assertEquals(R.id.privacyPreferencesDetailsFragment, scenario.waitForDestination { it == R.id.privacyPreferencesDetailsFragment })
            // the functional category's services, not the other categories
            val details = scenario.waitForTexts { texts -> texts.any { it.startsWith("Firebase Crashlytics") } }
            assertTrue(details.toString(), details.any { it.startsWith("Firebase Crashlytics") } && details.none { it.startsWith("Adjust") || it.startsWith("Amplitude") })
        }
    }

    /**
     * Uses two launches in one test. The first saves Statistics alone. The second must skip the
     * consent and show the same switches, so the choice holds across a restart.
     */
    @Test
    fun savedChoicesAnswerTheConsentAndHoldAfterARestart() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.onActivity { it.findViewById<View>(R.id.manageButton).performClick() }
            scenario.waitForDestination { it == R.id.privacyPreferencesFragment }
            scenario.waitForTexts { texts -> ServiceCategoriesShown.all { name -> texts.any { it.startsWith(name) } } }
            // lets the screen read the stored choices before the user switches one
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            // Statistics alone: its tool (Amplitude), not Firebase Crashlytics of Functional
            scenario.onActivity { item(it, 1)!!.findViewById<CompoundButton>(R.id.activated).performClick() }
            scenario.waitForTexts { true }
            scenario.onActivity { it.findViewById<View>(R.id.saveButton).performClick() }
            assertEquals(R.id.onboardingFragment, scenario.waitForDestination { it == R.id.onboardingFragment })
            // values() asks for every provider, so the expected map below must list every enum
            // member.
            val stored = runBlocking { GlobalContext.get().get<PrivacyUseCase>().observeProviders(*AnalyticsProvider.values()).first() }
            // Only Amplitude, the Statistics tool, is on; the other providers stay off.
            assertEquals(mapOf(AnalyticsProvider.ADJUST to false, AnalyticsProvider.AMPLITUDE to true, AnalyticsProvider.FIREBASE to false), stored)
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertNotEquals(R.id.privacyOnboardingFragment, scenario.destinationAfterStart())
            // Opens the preferences by destination id, since this start does not show the
            // consent's Manage button.
            scenario.navigate { navigate(R.id.privacyPreferencesFragment) }
            var checked = emptyList<Boolean>()
            scenario.waitForTexts("the preferences' switches off, off, on") {
                // Reads the switches of up to three rows. mapNotNull drops rows not laid out yet,
                // so a partial list never equals the expected one.
                scenario.onActivity { a -> checked = (0..2).mapNotNull { i -> item(a, i)?.findViewById<CompoundButton>(R.id.activated)?.isChecked } }
                checked == listOf(false, true, false)
            }
            assertEquals(listOf(false, true, false), checked)
            // the saved category's details show its tool switched on
            scenario.onActivity { item(it, 1)!!.findViewById<View>(R.id.detailsButton).performClick() }
            scenario.waitForDestination { it == R.id.privacyPreferencesDetailsFragment }
            var on = false
            // The details list's first row is Amplitude's, and its switch must be checked as well
            // as the name shown.
            scenario.waitForTexts("Amplitude switched on in Statistics' details") { texts ->
                scenario.onActivity { a -> on = a.findViewById<RecyclerView>(R.id.recyclerView)?.getChildAt(0)?.findViewById<CompoundButton>(R.id.activated)?.isChecked == true }
                on && texts.any { it.startsWith("Amplitude") }
            }
        }
    }

    /**
     * The Statistics details hold exactly one row, Amplitude's, and its switch turns on when
     * tapped.
     */
    @Test
    fun eachServiceOfACategoryHasItsOwnSwitch() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openStatisticsDetails()
            // Statistics lists its own service, one switch for it, which switches it alone
            val details = scenario.waitForTexts { texts -> texts.any { it.startsWith("Amplitude") } }
            assertFalse(details.toString(), details.any { it.startsWith("Firebase") })
            scenario.onActivity { detailsItem(it).findViewById<CompoundButton>(R.id.activated).performClick() }
            var checked = false
            scenario.waitForTexts { scenario.onActivity { a -> checked = detailsItem(a).findViewById<CompoundButton>(R.id.activated).isChecked }; checked }
            // A childCount of 1 means no other service row was drawn.
            scenario.onActivity { assertEquals(1, it.findViewById<RecyclerView>(R.id.recyclerView).childCount) }
        }
    }

    /**
     * Save inside the details closes them, returns to the preferences and stores Amplitude's
     * choice.
     */
    @Test
    fun savedDetailsStoreTheServicesChoice() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openStatisticsDetails()
            scenario.waitForTexts { texts -> texts.any { it.startsWith("Amplitude") } }
            // Amplitude switched on and saved: the details close and the choice is stored
            scenario.onActivity { detailsItem(it).findViewById<CompoundButton>(R.id.activated).performClick() }
            scenario.waitForTexts { true }
            scenario.onActivity { it.findViewById<View>(R.id.saveButton).performClick() }
            // Waits for any destination but the details, then requires it to be the preferences
            // list.
            assertEquals(R.id.privacyPreferencesFragment, scenario.waitForDestination { it != R.id.privacyPreferencesDetailsFragment })
            val stored = runBlocking { GlobalContext.get().get<PrivacyUseCase>().observeProviders(AnalyticsProvider.AMPLITUDE).first() }
            assertEquals(mapOf(AnalyticsProvider.AMPLITUDE to true), stored)
        }
    }

    /** Opens the privacy preferences from the start's consent and, there, the details of Statistics. */
    private fun ActivityScenario<MainActivity>.openStatisticsDetails() {
        // The start destination is not checked here; the call only waits for the app to settle on
        // its first screen.
        destinationAfterStart()
        onActivity { it.findViewById<View>(R.id.manageButton).performClick() }
        waitForDestination { it == R.id.privacyPreferencesFragment }
        waitForTexts { texts -> ServiceCategoriesShown.all { name -> texts.any { it.startsWith(name) } } }
        onActivity { item(it, 1)!!.findViewById<View>(R.id.detailsButton).performClick() }
        waitForDestination { it == R.id.privacyPreferencesDetailsFragment }
    }

    private fun detailsItem(activity: MainActivity): View = activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)

    private fun firstItem(activity: MainActivity): View = item(activity, 0)!!

    /**
     * getChildAt indexes attached child views, not adapter positions, so it matches the categories
     * only while all three rows are on screen.
     */
    private fun item(activity: MainActivity, index: Int): View? =
        activity.findViewById<RecyclerView>(R.id.serviceCategoryList).getChildAt(index)

    private companion object {
        // The test matches these with startsWith, so a row may show more text after the name.
        val ServiceCategoriesShown = listOf("Functional", "Statistics", "Marketing")
    }
}
