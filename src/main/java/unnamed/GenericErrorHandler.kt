/*
 * Shows a non-cancelable generic retry error dialog when the primary click callback fires,
 * navigating through the NavController passed to onNavController, while the secondary callback
 * does nothing.
 */
package unnamed

import android.content.Context
import androidx.navigation.NavController
import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.restore_password.AlertDialogArgs

internal class GenericErrorHandler(context: Context) : ClickCallbacks, NavControllerAware {

    /**
     * Invoking primaryCallback before onNavController has run throws, because this lateinit field
     * is still unset.
     */
    private lateinit var navController: NavController

    override fun onNavController(navController: NavController) {
        this.navController = navController
    }
    override val primaryCallback: () -> Unit = { showGenericError(context) }
    override val secondaryCallback: () -> Unit = { /* no-op */ }

    private fun showGenericError(context: Context) {
        val title = context.getString(R.string.generic_error_title)
        val description = context.getString(R.string.generic_error_retry_message)
        val okButtonText = context.getString(R.string.common_button_ok)
        val alert = AlertDialogArgs.create(title, description, okButtonText, cancelable = false)
        navController.navigate(alert)
    }
}
