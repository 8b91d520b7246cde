package unnamed

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The system bar insets of a screen's view: [insets] holds the latest ones dispatched to the view
 * it is attached to, and no insets before the first dispatch.
 */
class InsetsController {
    private val mutableInsets = MutableStateFlow(Insets.NONE)

    val insets: StateFlow<Insets> get() = mutableInsets

    fun attach(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            mutableInsets.value = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            windowInsets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
