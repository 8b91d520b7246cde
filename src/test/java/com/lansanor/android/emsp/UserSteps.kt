package com.lansanor.android.emsp

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Runs [step] on the app's NavController, as a deep link or a button of the current screen would. */
internal fun ActivityScenario<MainActivity>.navigate(step: NavController.(Activity) -> Unit) = onActivity {
    val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    host.navController.step(it)
}

/** Signs in from the start as a user does: profile tab, its sign-in, the login (browser step by the stand-in). */
internal fun ActivityScenario<MainActivity>.signIn(): Int? {
    destinationAfterStart()
    navigate { navigate(android.net.Uri.parse(it.getString(R.string.deeplink_common_profile))) }
    waitForDestination { it == R.id.profileFragment }
    // The login may end within the first step of a wait (the stand-in's browser step is quick), so the screens passed are recorded.
    val passed = mutableListOf<Int>()
    navigate { addOnDestinationChangedListener { _, destination, _ -> passed += destination.id } }
    navigate { navigate(R.id.actionToLogin) }
    return waitForDestination { R.id.loginFragment in passed && it != R.id.loginFragment }
}

/** Signs in, opens the profile tab and returns its greeting of the stand-in's user once it shows. */
internal fun ActivityScenario<MainActivity>.profileSignedIn(): String {
    signIn()
    navigate { navigate(android.net.Uri.parse(it.getString(R.string.deeplink_common_profile))) }
    waitForDestination { it == R.id.profileFragment }
    var greeting = ""
    onActivity { greeting = it.getString(R.string.profile_greeting, "Dev User") }
    waitForTexts { greeting in it }
    return greeting
}

/**
 * Lets the screen load (main looper, frames and background work) until its texts fulfil [done]; fails after 10 s, naming
 * [what] it waited for and the texts the windows show.
 */
internal fun ActivityScenario<MainActivity>.waitForTexts(what: String = "texts", done: (List<String>) -> Boolean): List<String> {
    var texts = emptyList<String>()
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        onActivity { layOutCompose(it.window.decorView); texts = texts(it.window.decorView) }
        if (done(texts)) return texts
        Thread.sleep(20)
    }
    throw AssertionError("waited 10 s for $what; the screen shows ${waitedTexts()}")
}

/** Lets the app work (main looper and background work) until [done]; fails after 10 s, naming [what] it waited for and what [seen] gives. */
internal fun waitUntil(what: String, seen: () -> Any?, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("waited 10 s for $what; saw ${seen()}")
}

/** The texts every window of the app shows now (the screen's and its dialogs'), for a failed wait's message. */
internal fun waitedTexts(): List<String> =
    ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList().flatMap { texts(it) }

/** Measures and lays out the Compose roots under [view], as a frame would, so that lazy lists place their rows. */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
private fun layOutCompose(view: View) {
    if (view is ViewRootForTest) view.measureAndLayoutForTest()
    if (view is ViewGroup) (0 until view.childCount).forEach { layOutCompose(view.getChildAt(it)) }
}

/** The visible texts of views and of Compose content under [view]. */
internal fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

private fun texts(node: SemanticsNode): List<String> =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
