package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.lansanor.android.emsp.remote_charging.RemoteChargePricesExpiredErrorDialog

/**
 * Runs [block] each time the user asks for help from the expired-prices dialog
 * ([RemoteChargePricesExpiredErrorDialog]'s help link). Call from onViewCreated.
 */
fun Fragment.launchOnPause(block: () -> Unit) =
    setFragmentResultListener(RemoteChargePricesExpiredErrorDialog.REQUEST_KEY_HELP_AND_SUPPORT) { _, _ -> block() }

/**
 * Runs [block] each time the user asks for fresh prices from the expired-prices dialog
 * ([RemoteChargePricesExpiredErrorDialog]'s refresh button). Call from onViewCreated.
 */
fun Fragment.launchOnDestroy(block: () -> Unit) =
    setFragmentResultListener(RemoteChargePricesExpiredErrorDialog.REQUEST_KEY_REFRESH) { _, _ -> block() }
