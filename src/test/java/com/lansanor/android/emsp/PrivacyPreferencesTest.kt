package com.lansanor.android.emsp

import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Privacy preferences, managed from the consent at first start: a category's switch enables saving, its link opens its details. */
@RunWith(AndroidJUnit4::class)
class PrivacyPreferencesTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun switchingACategoryEnablesSavingAndItsLinkOpensTheDetails() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            assertEquals(R.id.privacyOnboardingFragment, scenario.destinationAfterStart())
            scenario.onActivity { it.findViewById<View>(R.id.manageButton).performClick() }
            scenario.waitForDestination { it == R.id.privacyPreferencesFragment }
            scenario.waitForTexts { texts -> ServiceCategoriesShown.all { name -> texts.any { it.startsWith(name) } } }
            var saveEnabled = true
            scenario.onActivity { saveEnabled = it.findViewById<View>(R.id.saveButton).isEnabled }
            assertFalse(saveEnabled)
            scenario.onActivity { firstItem(it).findViewById<CompoundButton>(R.id.activated).performClick() }
            scenario.waitForTexts { true }
            scenario.onActivity { saveEnabled = it.findViewById<View>(R.id.saveButton).isEnabled }
            assertTrue(saveEnabled)
            scenario.onActivity { firstItem(it).findViewById<View>(R.id.detailsButton).performClick() }
            assertEquals(R.id.privacyPreferencesDetailsFragment, scenario.waitForDestination { it == R.id.privacyPreferencesDetailsFragment })
        }
    }

    private fun firstItem(activity: MainActivity): View =
        activity.findViewById<RecyclerView>(R.id.serviceCategoryList).getChildAt(0)

    private companion object {
        val ServiceCategoriesShown = listOf("Functional", "Statistics", "Marketing")
    }
}
