package unnamed

import android.content.Context
import com.lansanor.android.emsp.R

internal class GenericErrorHandler(context: Context) : ClickCallbacks, NavControllerAware {

    /**
     * Must be assigned before primaryCallback runs, or the first access throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var navController: NavController
    /**
     * The context is captured here and kept for as long as this handler lives.
     */
    override val primaryCallback: () -> Unit = { showGenericError(context) }
    override val secondaryCallback: () -> Unit = { /* no-op */ }

    private fun showGenericError(context: Context) {
        val title = context.getString(R.string.generic_error_title)
        val description = context.getString(R.string.generic_error_retry_message)
        val okButtonText = context.getString(R.string.common_button_ok)
        val alert = Alert.build(title, description, okButtonText, cancelable = false)
        navController.navigate(alert)
    }
}
