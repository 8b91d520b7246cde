package com.lansanor.android.emsp

import android.content.Context
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.charge_at_home.pv_charging.onboarding.PvOnboardingDirections
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The solar (PV) set-up wizard of charger-1, opened from its solar charging settings while its
 * location has no solar panels (the stand-in's panels moved elsewhere): the location step shows the
 * charger's address, and going on skips the access-mode step of a charger that needs cards anyway.
 */
@RunWith(AndroidJUnit4::class)
class PvWizardTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun wizardShowsTheChargersAddressThenAsksForThePanelsPower() {
        val resolver = ApplicationProvider.getApplicationContext<Context>().contentResolver
        Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        backend.server.edit("pv_installations", "pv-1", "location_id" to "home-loc-elsewhere")
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(PvOnboardingDirections.toPVSettings("charger-1")) }
            scenario.waitForDestination { it == R.id.pv_settings }
            scenario.waitForTexts { "Set up solar panels" in it }
            scenario.onActivity { it.findViewById<View>(R.id.emptyStateActionButton).performClick() }
            scenario.waitForDestination { it == R.id.pvWizardFragment }

            val location = scenario.waitForTexts { texts -> texts.any { "Example Street 1" in it } }
            assertTrue(location.toString(), location.any { "Example Street 1" in it })
            scenario.waitForTexts("an enabled Continue") { clickable(scenario, "Continue") != null }
            scenario.onActivity { clickable(scenario, "Continue")!!.config[SemanticsActions.OnClick].action!!.invoke() }

            var capacity = ""
            scenario.onActivity { capacity = it.getString(R.string.pv_wizard_capacity_title) }
            val texts = scenario.waitForTexts { capacity in it }
            assertTrue(texts.toString(), capacity in texts)
        }
    }

    /** The enabled node with a click action whose texts include [text]. */
    private fun clickable(scenario: ActivityScenario<MainActivity>, text: String): SemanticsNode? {
        var found: SemanticsNode? = null
        scenario.onActivity { activity ->
            found = nodes(activity.window.decorView).firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    node.config.getOrNull(SemanticsProperties.Disabled) == null && text in texts(node)
            }
        }
        return found
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
}
