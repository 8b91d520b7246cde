package unnamed

import android.content.Context
import android.text.Spanned
import androidx.core.os.ConfigurationCompat
import androidx.core.text.HtmlCompat
import java.util.Locale

/**
 * The first locale of the context's configuration, the one the app's texts are shown in; the JVM
 * default when the configuration lists none.
 */
fun Context.getCurrentLocale(): Locale =
    ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

/**
 * Parses this HTML text into styled text; [flags] are HtmlCompat's FROM_HTML_* flags.
 */
fun String.toHtml(flags: Int): Spanned = HtmlCompat.fromHtml(this, flags)

/**
 * Parses this HTML text into styled text in the legacy mode (block elements separated by blank
 * lines).
 */
fun String.toSpanned(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
