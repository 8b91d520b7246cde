package com.lansanor.android.emsp

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import unnamed.CountrySelectionDelegate

/**
 * The profile form's country field opens the country selection (subscription countries only); a
 * search narrows the list, the picked country is stored and shown in the form.
 */
@RunWith(AndroidJUnit4::class)
class CountrySelectionTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun searchedAndPickedCountryIsStoredAndShown() {
        // a user whose profile has no country yet: the form's country field is open to a choice
        backend.server.edit("users", "user-1", "country" to null)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(Uri.parse(it.getString(R.string.deeplink_common_setup_profile))) }
            scenario.waitForDestination { it == R.id.settingUpProfileFragment }
            scenario.onActivity { it.findViewById<View>(R.id.subscriptionEditText).performClick() }
            scenario.waitForDestination { it == R.id.countrySelectionFragment }
            var shown = emptyList<String>()
            // the form asks for the countries in which subscriptions are sold, by name
            scenario.waitForTexts("the countries listed") {
                scenario.onActivity { a -> shown = texts(a.findViewById<RecyclerView>(R.id.list)) }
                shown.isNotEmpty()
            }
            assertEquals(listOf("Austria", "Germany", "Netherlands"), shown)
            scenario.onActivity { it.findViewById<SearchView>(R.id.searchView).setQuery("nether", false) }
            scenario.waitForTexts("Netherlands alone listed") {
                scenario.onActivity { a -> shown = texts(a.findViewById<RecyclerView>(R.id.list)) }
                shown == listOf("Netherlands")
            }
            assertEquals(listOf("Netherlands"), shown)
            scenario.onActivity { it.findViewById<RecyclerView>(R.id.list).getChildAt(0).performClick() }
            scenario.waitForDestination { it == R.id.settingUpProfileFragment }
            scenario.waitForTexts { "Netherlands" in it }
            scenario.onActivity {
                assertEquals("Netherlands", it.findViewById<TextView>(R.id.subscriptionEditText).text.toString())
            }
            assertEquals(CountryCodeIsoTwo("NL"), GlobalContext.get().get<CountrySelectionDelegate>().selectedCountry())
        }
    }
}

