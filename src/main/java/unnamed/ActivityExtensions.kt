package unnamed

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat

// Switches the status and navigation bars to dark icons; uses the legacy visibility flags
// when no insets controller is available.
fun Activity.enableImmersiveMode() {
    // peekDecorView does not create the decor view, while window.decorView in the else branch
    // does.
    val controller = ViewCompat.getWindowInsetsController(window.peekDecorView())
    if (controller != null) {
        controller.isAppearanceLightStatusBars = true
        controller.isAppearanceLightNavigationBars = true
    } else {
        val decorView = window.decorView
        // The flags are OR-ed in, so bits that are already set stay set.
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
}
