package unnamed

import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.getKoin

/**
 * Base of the app's host activity. Start and stop are reported to the [ActivityCallbacks] that the
 * Koin graph provides, when one is registered.
 */
abstract class BaseActivity : AppCompatActivity() {

    private val activityCallbacks: ActivityCallbacks?
        get() = getKoin().getOrNull<ActivityCallbacks>()

    override fun onStart() {
        super.onStart()
        activityCallbacks?.onActivityStarted(this)
    }

    override fun onStop() {
        activityCallbacks?.onActivityStopped(this)
        super.onStop()
    }
}
