package com.lansanor.android.emsp

import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import org.robolectric.util.ReflectionHelpers

/**
 * Compose content of every window of the app (Compose dialogs, dropdown menus and popups draw in
 * windows of their own, which the activity's views don't reach).
 */
internal fun windowNodes(): List<SemanticsNode> {
    val windows = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()
    return windows.flatMap { composeRoots(it) }.flatMap { allNodes(it) }
}

/** Waits until a window shows the text of [id]; fails after 10 s, naming the texts the windows show. */
internal fun ActivityScenario<MainActivity>.waitForWindowText(id: Int) {
    val text = textOf(id)
    waitForTexts("a window showing \"$text\"") { windowNodes().any { text in it.shownTexts() } }
}

/**
 * Taps the element labelled with the text of [id] in any window, as a user does (the nearest clickable node around it),
 * once there is one; fails after 10 s, naming the texts the windows show.
 */
internal fun ActivityScenario<MainActivity>.clickWindowText(id: Int) {
    val text = textOf(id)
    val target = {
        windowNodes().filter { text in it.shownTexts() }.firstNotNullOfOrNull { node ->
            generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        }
    }
    waitForTexts("an element showing \"$text\" to tap") { target() != null }
    onActivity { target()!!.tap() }
}

internal fun SemanticsNode.tap() {
    config[SemanticsActions.OnClick].action!!.invoke()
}

internal fun ActivityScenario<MainActivity>.textOf(id: Int): String {
    var text = ""
    onActivity { text = it.getString(id) }
    return text
}

internal fun SemanticsNode.shownTexts(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

private fun composeRoots(view: View): List<SemanticsNode> = when (view) {
    is ViewRootForTest -> listOf(view.semanticsOwner.unmergedRootSemanticsNode)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

internal fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }
