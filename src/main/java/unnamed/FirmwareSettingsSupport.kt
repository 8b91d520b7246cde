package unnamed

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/** How often the firmware settings screen reads the update status while it is resumed (ms). */
const val firmwareStatusPollingInterval: Long = 5_000L

/** The toolbar's default (legal) menu, under the name the firmware settings screen uses. */
fun Toolbar.inflateDefaultMenu() = setupToolbarMenu()

/** Opens a release-notes link outside the app. */
fun Fragment.openLink(url: String) = openUrl(url)
