/*
 * Drives public charging from the map. This covers remote start and stop at an EVSE of station
 * loc-1, the checks that end a start in a dialog, back navigation, route planning and a kept map
 * filter. The remote charge screen is Compose, so clickText walks the window's views to a Compose
 * root and its semantics tree to click by text. Dialogs are fragments found in the nav host's or
 * the screen's fragment manager. waitForSessionStatus reads session state from the backend over
 * HTTP, not from the UI. Each wait helper idles the main looper, sleeps 20 ms and fails after 10
 * s, naming what the screen shows.
 */
package com.lansanor.android.emsp

import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.URLDecoder
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansanor.android.emsp.map.MapDirections
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Public charging from the map: remote start and stop at a charging point, route planning, the map filter. */
@RunWith(AndroidJUnit4::class)
class PublicChargingTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Starts at EVSE and waits for the backend to report ACTIVE. It then stops through the
     * confirmation dialog, waits for COMPLETED and checks the screen text after each step.
     */
    @Test
    fun remoteChargingStartsAndStopsAtTheChosenChargingPoint() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            // Navigates straight to remote charging with the app access mode known, so the map is
            // skipped.
            scenario.navigate { navigate(MapDirections.remoteCharge("loc-1", EVSE, hasAppAccessMode = true, isAccessModeUnknown = false)) }
            scenario.waitForDestination { it == R.id.remote_charge_fragment }
            val start = scenario.string(R.string.start_charging)
            // Both the EVSE id and the start label must show before the click below looks for its
            // button.
            val offered = scenario.waitForTexts { EVSE in it && start in it }
            assertTrue(offered.toString(), EVSE in offered)

            scenario.clickText(start)
            // waitForSessionStatus returns the status it matched, so this fails only if it throws
            // after 10 s.
            assertEquals("ACTIVE", waitForSessionStatus { it == "ACTIVE" })

            // The backend's realtime channel shows the running session, with no tap on Retry.
            val charging = scenario.string(R.string.remote_charge_status_charging)
            assertTrue(charging in scenario.waitForTexts { charging in it })

            scenario.onActivity { it.findViewById<View>(R.id.stopCharging).performClick() }
            scenario.waitForDestination { it == R.id.confirmOrCancelDialog }
            // 25 rounds of a 20 ms sleep plus an idle give the dialog about 500 ms to build its
            // views before requireDialog is used.
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                // The dialog is the last fragment in the nav host's child fragment manager.
                val dialog = host.childFragmentManager.fragments.last() as DialogFragment
                dialog.requireDialog().findViewById<View>(R.id.dialogPositiveSecondaryButton).performClick()
            }
            assertEquals("COMPLETED", waitForSessionStatus { it == "COMPLETED" })
            val finished = scenario.string(R.string.remote_charge_status_finished)
            assertTrue(finished in scenario.waitForTexts { finished in it })
        }
    }

    /**
     * Signed out, the start opens the alert dialog that asks for sign-in.
     */
    @Test
    fun signedOutStartAsksToSignIn() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.destinationAfterStart()
            scenario.startAt(EVSE)
            // The assert names the destination reached if it is not the alert.
            assertEquals(R.id.alertCustomDialog, scenario.waitForDestination { it == R.id.alertCustomDialog })
            val login = scenario.string(R.string.remote_charge_login_required)
            assertTrue(login in scenario.dialogTexts())
            // The words stand in the dialog's title line.
            scenario.onActivity {
                val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
                val dialog = (host.childFragmentManager.fragments.last() as DialogFragment).requireDialog()
                assertEquals(login, dialog.findViewById<TextView>(R.id.titleTextView).text.toString())
            }
            // Signed out, the screen asks for no running session (which the backend refuses without a sign-in).
            assertTrue(backend.server.received.toString(), backend.server.received.none { "charging/sessions" in it })
        }
    }

    /**
     * Runs two checks in one test: first the warning for the occupied EVSE, then the tariffs offer
     * after the subscription is set to inactive.
     */
    @Test
    fun startChecksEndInTheirOwnDialogs() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            // The EVSE beside it is occupied: the warning, on the screen's own fragment manager.
            scenario.startAt("DE*AAA*E1001*2")
            // The warning is looked up by tag in the nav host's manager; the tariffs offer below
            // is looked up in the screen's child manager.
            assertTrue(scenario.waitForDialog("the occupied charger's warning") { host, _ -> host.findFragmentByTag("MSP_CHARGER_WARNING") })
            scenario.assertDialogWhole { host, _ -> host.findFragmentByTag("MSP_CHARGER_WARNING") }
            // Back closes the warning before the second start.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            // With no active subscription: the tariffs offer.
            backend.server.edit("subscriptions", "subscription-1", "status" to "inactive")
            scenario.startAt(EVSE)
            // The tariffs offer comes from the remote charge screen's own child fragment manager.
            assertTrue(scenario.waitForDialog("the tariffs offer") { _, screen -> screen.childFragmentManager.findFragmentByTag("DIALOG_TARIFFS") })
            scenario.assertDialogWhole { _, screen -> screen.childFragmentManager.findFragmentByTag("DIALOG_TARIFFS") }
        }
    }

    /**
     * Back from remote charging opened over the map returns to the map.
     */
    @Test
    fun backLeavesRemoteCharging() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.openMap()
            scenario.navigate { navigate(MapDirections.remoteCharge("loc-1", EVSE, hasAppAccessMode = true, isAccessModeUnknown = false)) }
            scenario.waitForDestination { it == R.id.remote_charge_fragment }
            scenario.waitForTexts { EVSE in it }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // Waits for any change of destination, and the assert then names where back went.
            assertEquals(R.id.mapFragment, scenario.waitForDestination { it != R.id.remote_charge_fragment })
        }
    }

    /**
     * Route planning from the map sends a directions query whose destination is the chosen place's
     * coordinates.
     */
    @Test
    fun routeFromTheMapAsksForDirectionsToTheChosenPlace() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.signIn()
            scenario.navigate { navigate(MapDirections.route(LatLng(52.3906, 13.0645), "Potsdam")) }
            scenario.waitForDestination { it == R.id.routeFragment }
            assertTrue("Potsdam" in scenario.waitForTexts { "Potsdam" in it })

            // The start stays the user's own position, which the route search takes when no start was picked.
            scenario.onActivity { it.findViewById<TextView>(R.id.sourceEditText).text = it.getString(R.string.current_location) }
            // Confirms the route, which returns to the map and triggers the directions request.
            scenario.onActivity { it.findViewById<View>(R.id.positiveButton).performClick() }
            assertEquals(R.id.mapFragment, scenario.waitForDestination { it == R.id.mapFragment })
            // Request lines are URL-decoded, so the comma in "destination=52.3906,13.0645" matches
            // whether or not it was sent as %2C.
            val asked = backend.server.received.map { URLDecoder.decode(it, "UTF-8") }
            assertTrue(asked.toString(), asked.any { "/searchandfind/v4/directions?" in it && "destination=52.3906,13.0645" in it })
        }
    }

    /**
     * The filter toggle keeps its state when the sheet is closed and opened again.
     */
    @Test
    fun filterChoiceIsKeptWhenTheSheetOpensAgain() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.openMap()
            scenario.navigate { navigate(R.id.actionToHelpSheet) }
            scenario.waitForDestination { it == R.id.filtersFragment }
            repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
            // Clicks the whole row rather than the switch, as a user taps the line.
            scenario.onFilters { it.findViewById<View>(R.id.mapToggleRow).performClick() }
            assertTrue(scenario.waitForFilters("the filter switched on") { it.findViewById<CompoundButton>(R.id.mapToggleSwitch).isChecked })
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            scenario.waitForDestination { it == R.id.mapFragment }

            scenario.navigate { navigate(R.id.actionToHelpSheet) }
            scenario.waitForDestination { it == R.id.filtersFragment }
            // The second opening must show the switch still on without another tap.
            assertTrue(scenario.waitForFilters("the filter switched on") { it.findViewById<CompoundButton>(R.id.mapToggleSwitch).isChecked })
        }
    }

    /** The status of the backend's session at [EVSE] once it fulfils [done]; fails after 10 s, naming the status then. */
    private fun waitForSessionStatus(done: (String?) -> Boolean): String? {
        // Keeps the last seen status, so the timeout message can name it. The status is null while
        // no session at EVSE exists.
        var status: String? = null
        // The 10 s deadline is in wall-clock time. Each round idles the main looper by 20 ms,
        // reads all sessions and sleeps 20 ms.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // Asks the backend directly, not through the app, so the status is the server's own.
            val sessions = JSONArray(get("customer/v1/charging/sessions"))
            // lastOrNull takes the session latest in the list for this EVSE. An older COMPLETED
            // followed by a newer ACTIVE gives ACTIVE.
            status = (0 until sessions.length()).map { sessions.getJSONObject(it) }
                .lastOrNull { it.getJSONObject("location_info").getString("evse_id") == EVSE }?.getString("status")
            if (done(status)) return status
            Thread.sleep(20)
        }
        throw AssertionError("waited 10 s for the session's status at $EVSE; it is $status")
    }

    /**
     * This is a blocking GET on the test thread. For an error status, HttpURLConnection's
     * inputStream throws, which fails the wait.
     */
    private fun get(path: String): String = (URL(backend.server.baseUrl + path).openConnection() as HttpURLConnection).run {
        setRequestProperty("Authorization", "Bearer stub-test")
        inputStream.bufferedReader().readText()
    }

    private companion object {
        /**
         * The EVSE id at station loc-1 that the start, stop and back tests use;
         * startChecksEndInTheirOwnDialogs also uses the id ending in *2.
         */
        const val EVSE = "DE*AAA*E1001*1"
    }
}

/** The app started and the map tab chosen, as a user opens the map. */
private fun ActivityScenario<MainActivity>.openMap() {
    destinationAfterStart()
    // Setting selectedItemId runs the bottom bar's selection as a tap on the map tab would.
    onActivity { it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.mapFragment }
    waitForDestination { it == R.id.mapFragment }
}

/** Opens remote charging at [evseId] of the backend's first station and taps its start. */
private fun ActivityScenario<MainActivity>.startAt(evseId: String) {
    // The station is always loc-1; only the EVSE varies.
    navigate { navigate(MapDirections.remoteCharge("loc-1", evseId, hasAppAccessMode = true, isAccessModeUnknown = false)) }
    waitForDestination { it == R.id.remote_charge_fragment }
    val start = string(R.string.start_charging)
    // The EVSE id and the start label must both show before clickText searches for the label.
    waitForTexts { evseId in it && start in it }
    clickText(start)
}

/**
 * Lets the screen work until [find] gives a shown dialog (from the nav host's or the screen's fragment manager); fails after
 * 10 s, naming [what] it waited for and the texts the windows show.
 */
private fun ActivityScenario<MainActivity>.waitForDialog(what: String, find: (FragmentManager, Fragment) -> Fragment?): Boolean {
    var shown = false
    val end = System.currentTimeMillis() + 10_000
    // The loop ends on the first round the dialog shows or when 10 s have passed.
    while (!shown && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        onActivity {
            val host = (it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager
            // The owner is the RemoteChargeFragment among the nav host's fragments. Until it
            // exists, shown stays false.
            val screen = host.fragments.firstOrNull { f -> f is com.lansanor.android.emsp.remote_charging.RemoteChargeFragment }
            // A fragment that is missing, is not a DialogFragment, has no dialog or has not shown
            // it yet counts as not shown.
            shown = screen != null && (find(host, screen) as? DialogFragment)?.dialog?.isShowing == true
        }
        Thread.sleep(20)
    }
    if (!shown) throw AssertionError("waited 10 s for $what; the screen shows ${waitedTexts()}")
    return shown
}

/** Asserts that the dialog [find] gives, once laid out, shows each of its words whole: every text on lines as wide as its longest word. */
private fun ActivityScenario<MainActivity>.assertDialogWhole(find: (FragmentManager, Fragment) -> Fragment?) {
    var decor: View? = null
    // Polls until the decor view has a width and no pending layout, so the measurements below are
    // final. On timeout it reports waitedTexts.
    waitUntil("the dialog laid out", ::waitedTexts) {
        onActivity {
            val host = (it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager
            val screen = host.fragments.first { f -> f is com.lansanor.android.emsp.remote_charging.RemoteChargeFragment }
            // Unlike waitForDialog, this throws if the fragment is missing or is not a dialog, so
            // callers run it after waitForDialog succeeded.
            decor = (find(host, screen) as DialogFragment).requireDialog().window!!.decorView
        }
        decor!!.width > 0 && !decor!!.isLayoutRequested
    }
    // Walks the whole view tree depth-first, checking each shown, non-empty TextView.
    fun check(view: View) {
        if (view is TextView && view.isShown && view.text.isNotEmpty()) {
            // Splits on spaces and newlines and measures each word with the view's own paint. For
            // a three-word title, the widest of the three measurements counts.
            val widest = view.text.split(' ', '\n').maxOf { word -> view.paint.measureText(word) }
            // The room is the width inside padding and compound drawables; a word wider than this
            // cannot fit on one line.
            val room = view.width - view.totalPaddingLeft - view.totalPaddingRight
            assertTrue("'${view.text}' in $room px, its longest word needs $widest px", room >= widest)
        }
        if (view is android.view.ViewGroup) (0 until view.childCount).forEach { i -> check(view.getChildAt(i)) }
    }
    onActivity { check(decor!!) }
}

/** The texts of the dialog on top of the nav host. */
private fun ActivityScenario<MainActivity>.dialogTexts(): List<String> {
    var shown = emptyList<String>()
    // About 500 ms of idling lets the dialog build before its texts are read.
    repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    onActivity {
        val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        // The dialog read is the nav host's last fragment, and texts() collects the strings under
        // its decor view.
        shown = texts((host.childFragmentManager.fragments.last() as DialogFragment).requireDialog().window!!.decorView)
    }
    return shown
}

/** Runs [step] on the view of the filter sheet that is open. */
private fun ActivityScenario<MainActivity>.onFilters(step: (View) -> Unit) = onActivity {
    val host = it.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    // requireView throws if the sheet has no view yet, which fails the caller.
    step((host.childFragmentManager.fragments.last() as DialogFragment).requireView())
}

/** Lets the filter sheet load until [done] holds for its view; fails after 10 s, naming [what] and the texts the windows show. */
private fun ActivityScenario<MainActivity>.waitForFilters(what: String, done: (View) -> Boolean): Boolean {
    var result = false
    val end = System.currentTimeMillis() + 10_000
    // Stops on the first round where done holds, or after 10 s.
    while (!result && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        onFilters { result = done(it) }
        Thread.sleep(20)
    }
    if (!result) throw AssertionError("waited 10 s for $what; the screen shows ${waitedTexts()}")
    return result
}

/**
 * Copies a string resource out of onActivity through a local, since the lambda cannot return it.
 */
private fun ActivityScenario<MainActivity>.string(id: Int): String {
    var text = ""
    onActivity { text = it.getString(id) }
    return text
}

/** Clicks the Compose element that shows [text], as a tap on it does. */
private fun ActivityScenario<MainActivity>.clickText(text: String) = onActivity { activity ->
    fun find(view: View): SemanticsNode? = when (view) {
        is ViewRootForTest -> find(view.semanticsOwner.unmergedRootSemanticsNode, text)
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    // Searches every view under the decor view; the first Compose root whose unmerged semantics
    // hold the text wins. The local find(View) and the top-level find(SemanticsNode, String)
    // differ in parameters, so the ViewRootForTest branch calls the top-level one.
    val node = requireNotNull(find(activity.window.decorView)) { "no element shows '$text'" }
    // Runs the node's OnClick action, as a tap would; requireNotNull fails if it has none.
    requireNotNull(node.config.getOrNull(SemanticsActions.OnClick)?.action).invoke()
}

/** The node showing [text] itself or, when it can't be clicked, its nearest clickable parent. */
private fun find(node: SemanticsNode, text: String): SemanticsNode? {
    // Compares the exact text with each of the node's Text values; orEmpty makes a node without
    // text a non-match.
    if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }) {
        var n: SemanticsNode? = node
        // Climbs to the nearest ancestor with OnClick. When there is none, n ends as null and the
        // caller's search goes on with the next siblings.
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n
    }
    // The search is depth-first over the children, and the first clickable match wins.
    return node.children.firstNotNullOfOrNull { find(it, text) }
}
