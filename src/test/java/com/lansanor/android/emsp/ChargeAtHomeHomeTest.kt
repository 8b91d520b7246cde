/*
 * Checks the signed-out charge-at-home home. Reached by deep link right after start, it shows the
 * pair-charger text, and tapping that text leads to the sign-in dialog. Taps go through Compose
 * semantics. composeRoots finds every Compose root under the window's decor view, and find
 * searches each tree depth-first for a node whose Text equals the string. clickText then walks up
 * from that node to the nearest ancestor with an OnClick action and invokes it.
 */
package com.lansanor.android.emsp

import android.net.Uri
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Charge at home, the home tab (its deep link): signed out, the screen offers pairing, which asks for
 * sign-in first.
 */
@RunWith(AndroidJUnit4::class)
class ChargeAtHomeHomeTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun signedOutHomeOffersPairingBehindSignIn() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.openChargeAtHome()
            // The label is read from the activity's resources, so it matches the locale the screen
            // uses.
            val pair = scenario.string(R.string.cah_home_pair_charger)
            val texts = scenario.waitForTexts { pair in it }
            assertTrue(texts.toString(), pair in texts)
            scenario.clickText(pair)
            assertEquals(R.id.chargeAtHomeSignInDialog, scenario.waitForDestination { it == R.id.chargeAtHomeSignInDialog })
        }
    }

    private fun ActivityScenario<MainActivity>.openChargeAtHome() {
        navigate { navigate(Uri.parse(it.getString(R.string.deeplink_cah_home))) }
        waitForDestination { it == R.id.cahHomeFragment }
    }

    /**
     * Reads a string resource on the main thread through onActivity; the var carries the value out
     * of the callback.
     */
    private fun ActivityScenario<MainActivity>.string(id: Int): String {
        var text = ""
        onActivity { text = it.getString(id) }
        return text
    }

    /** Taps the Compose element showing [text], as a user does: the nearest clickable node around it. */
    private fun ActivityScenario<MainActivity>.clickText(text: String) {
        onActivity { activity ->
            val node = composeRoots(activity.window.decorView).firstNotNullOfOrNull { find(it, text) }
                ?: error("No element shows \"$text\"")
            // first throws if neither the node nor any of its ancestors has an OnClick action.
            generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
                .config[SemanticsActions.OnClick].action!!.invoke()
        }
    }

    /**
     * Unmerged trees are used, so a Text node is found even when it sits inside a merged clickable
     * parent.
     */
    private fun composeRoots(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Text holds a list of annotated strings; only an exact match on one of them counts.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            ?: node.children.firstNotNullOfOrNull { find(it, text) }
}
