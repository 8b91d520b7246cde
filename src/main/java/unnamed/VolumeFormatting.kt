package unnamed

import android.content.Context

/**
 * Formats [this] charged energy in kWh with two decimals, e.g. 12.345 gives "12.35 kWh".
 */
fun Double.toVolume(context: Context): String =
    context.getString(R.string.history_volume_format, this)
