/*
 * Selects which of the dialog's three positive buttons is shown.
 */
package com.lansanor.charging.dialog

import androidx.annotation.Keep

@Keep
enum class DialogStyle {
    Primary,
    Secondary,
    Alert
}
