package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Opens the help article that introduces the THG referral, [link] being its address, in the
 * browser. Without an app that can show it, the failure is logged and nothing opens.
 */
fun Fragment.openThgReferralIntroductionHelp(link: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    } catch (e: ActivityNotFoundException) {
        Logger.e(this, "No app to open the THG referral help: $link", e)
    }
}

/** Runs [action] on every click of this view. */
fun View.clicks(action: () -> Unit) {
    setOnClickListener { action() }
}
