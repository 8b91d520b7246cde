/*
 * Extension helpers that let fragments bind validation flows to input errors, open files or
 * compose email through intents, and toggle warnings on the host activity's bottom navigation.
 * They also create fragments through the activity's fragment factory and gate actions on storage
 * permission. Helpers that use requireActivity or requireContext must run while the fragment is
 * attached, and the warning helpers cast the activity to BottomNavWarningActivity.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import kotlinx.coroutines.flow.Flow

fun Fragment.bindErrorState(
    isValid: Flow<Boolean>,
    target: TextInputLayout,
    errorMessage: UiText
) {
    // Each emission updates the field: true clears the error, and false shows the message resolved
    // with the current context.
    collectFlow(isValid) { valid ->
        if (valid) {
            target.clearError()
        } else {
            target.showError(errorMessage.asString(requireContext()))
        }
    }
}

fun Fragment.openFile(uri: Uri, mimeType: String) {
    val context = requireContext()
    // File URIs are exposed to other apps through the FileProvider
    val newUri: Uri = if (uri.scheme == "file") {
        FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            File(uri.path)
        )
    } else uri

    Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(newUri, mimeType)
        // Grants the viewing app read access to the URI; assigning flags replaces any flags set
        // earlier.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }.let { startActivitySafely(it) }
}

fun Fragment.hideBottomNavWarning(removeFrom: WarningType) =
    (requireActivity() as BottomNavWarningActivity).hideWarning(removeFrom)

fun Fragment.showBottomNavWarning(warningOn: WarningType) =
    (requireActivity() as BottomNavWarningActivity).showWarning(warningOn)

fun <T : Fragment> Fragment.newFragment(
    fragmentClass: Class<out T>,
    args: Bundle? = null
): Fragment {
    return instantiateFragment(fragmentClass.name, args)
}

fun Fragment.instantiateFragment(
    fragmentClassName: String,
    args: Bundle?
): Fragment {
    // The activity's class loader and fragment factory are used, so a custom factory applies; args
    // may be null.
    return (requireActivity().supportFragmentManager
        .fragmentFactory
        .instantiate(requireActivity().classLoader, fragmentClassName))
        .apply {
            arguments = args
        }
}

fun Fragment.runWithStoragePermission(action: () -> Unit) {
    val permissionRequester = PermissionRequester(this, PermissionType.Storage)

    // From Android Q (API 29) the action runs without asking. Older versions request storage
    // permission and run the action only if it is granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        action.invoke()
    } else {
        permissionRequester.requestPermission { granted ->
            action.invokeIfGranted(granted)
        }
    }
}

/**
 * [Fragment.runWithStoragePermission] with the fragment passed as the first argument.
 */
@JvmName("runWithStoragePermissionOf")
fun runWithStoragePermission(fragment: Fragment, action: () -> Unit) {
    fragment.runWithStoragePermission(action)
}

private fun (() -> Unit).invokeIfGranted(granted: Boolean) {
    if (granted) {
        this.invoke()
    }
}

fun Fragment.sendFeedbackEmail(versionName: String) {
    val intent = Intent(Intent.ACTION_SENDTO)
    // ACTION_SENDTO with a mailto: URI limits the handlers to email apps.
    intent.data = Uri.parse("mailto:")
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.support_email)))
    intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject))
    intent.putExtra(
        Intent.EXTRA_TEXT,
        getString(R.string.feedback_email_body, Build.VERSION.RELEASE, versionName)
    )
    startActivitySafely(intent)
}
