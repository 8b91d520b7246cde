package unnamed

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.text.TextUtils
import android.util.Patterns
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.app.ActivityCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Uses the system density, not a Context's, with 160 dpi as baseline: at 480 dpi, 10 dp gives 30
 * px.
 */
fun dpToPx(dp: Int): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    return (dp * (displayMetrics.densityDpi / 160f)).roundToInt()
}

fun Context.resolveThemeAttribute(@AttrRes attrColor: Int, typedValue: TypedValue = TypedValue(), resolveRefs: Boolean = true): Int {
    theme.resolveAttribute(attrColor, typedValue, resolveRefs)

    // The resolve result is not checked, so an unresolved attribute leaves data as it was in
    // typedValue.
    return typedValue.data
}

//Get local of this device
val Context.currentLocale: Locale get() = locales[0] ?: Locale.getDefault()

/**
 * Locales of the current configuration, in order of preference.
 */
val Context.locales: LocaleListCompat get() = ConfigurationCompat.getLocales(resources.configuration)

/**
 * Only fine location counts; a grant of coarse location alone gives false.
 */
fun Context.isLocationPermissionGranted() = ActivityCompat.checkSelfPermission(
    this,
    ACCESS_FINE_LOCATION
) == PackageManager.PERMISSION_GRANTED

/**
 * Returns whether the given CharSequence is a non-empty, well-formed e-mail address.
 *
 * @param target The char sequence to be checked.
 * @return `true` if the char sequence is well-formed as an e-mail address. `false` otherwise.
 */
fun isValidEmail(target: CharSequence): Boolean {
    // The whole sequence must match the pattern, not just a part of it.
    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
}
