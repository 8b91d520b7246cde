/*
 * Holds the fifteen text styles of a theme and compares instances by value. The defaults come from
 * Pricings: display uses presets 4–6, headline 7–9, title 13–15, body 1–3 and label 10–12. equals,
 * hashCode and toString walk the same fifteen fields in the same order.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

/**
 * Set of text styles used by the theme.
 */
class Typography(
    val displayLarge: TextStyle = Pricings.preset4,
    val displayMedium: TextStyle = Pricings.preset5,
    val displaySmall: TextStyle = Pricings.preset6,
    val headlineLarge: TextStyle = Pricings.preset7,
    val headlineMedium: TextStyle = Pricings.preset8,
    val headlineSmall: TextStyle = Pricings.preset9,
    val titleLarge: TextStyle = Pricings.preset13,
    val titleMedium: TextStyle = Pricings.preset14,
    val titleSmall: TextStyle = Pricings.preset15,
    val bodyLarge: TextStyle = Pricings.preset1,
    val bodyMedium: TextStyle = Pricings.preset2,
    val bodySmall: TextStyle = Pricings.preset3,
    val labelLarge: TextStyle = Pricings.preset10,
    val labelMedium: TextStyle = Pricings.preset11,
    val labelSmall: TextStyle = Pricings.preset12,
) {
    /**
     * Two instances are equal only when all fifteen styles are equal, so separate objects built
     * from the same presets compare equal.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference skips the field checks.
        if (this === other) return true
        // Any other type, null included, is never equal.
        if (other !is Typography) return false
        // Fields are checked in declaration order, and the first mismatch returns false at once.
        if (displayLarge != other.displayLarge) return false
        if (displayMedium != other.displayMedium) return false
        if (displaySmall != other.displaySmall) return false
        if (headlineLarge != other.headlineLarge) return false
        if (headlineMedium != other.headlineMedium) return false
        if (headlineSmall != other.headlineSmall) return false
        if (titleLarge != other.titleLarge) return false
        if (titleMedium != other.titleMedium) return false
        if (titleSmall != other.titleSmall) return false
        if (bodyLarge != other.bodyLarge) return false
        if (bodyMedium != other.bodyMedium) return false
        if (bodySmall != other.bodySmall) return false
        if (labelLarge != other.labelLarge) return false
        if (labelMedium != other.labelMedium) return false
        if (labelSmall != other.labelSmall) return false
        return true
    }

    /**
     * Folds the fifteen style hashes with multiplier 31 over exactly the fields equals compares,
     * so equal instances share a hash. Changing one field list without the other breaks that rule.
     */
    override fun hashCode(): Int {
        var result = displayLarge.hashCode()
        // For two styles hashing 2 and 5, the fold gives 31 * 2 + 5 = 67. Int overflow simply
        // wraps.
        result = 31 * result + displayMedium.hashCode()
        result = 31 * result + displaySmall.hashCode()
        result = 31 * result + headlineLarge.hashCode()
        result = 31 * result + headlineMedium.hashCode()
        result = 31 * result + headlineSmall.hashCode()
        result = 31 * result + titleLarge.hashCode()
        result = 31 * result + titleMedium.hashCode()
        result = 31 * result + titleSmall.hashCode()
        result = 31 * result + bodyLarge.hashCode()
        result = 31 * result + bodyMedium.hashCode()
        result = 31 * result + bodySmall.hashCode()
        result = 31 * result + labelLarge.hashCode()
        result = 31 * result + labelMedium.hashCode()
        result = 31 * result + labelSmall.hashCode()
        return result
    }

    /**
     * Lists all fifteen styles by name, each shown in its own string form.
     */
    override fun toString(): String {
        return "Typography(displayLarge=$displayLarge, displayMedium=$displayMedium," +
            "displaySmall=$displaySmall, " +
            "headlineLarge=$headlineLarge, headlineMedium=$headlineMedium," +
            " headlineSmall=$headlineSmall, " +
            "titleLarge=$titleLarge, titleMedium=$titleMedium, titleSmall=$titleSmall, " +
            "bodyLarge=$bodyLarge, bodyMedium=$bodyMedium, bodySmall=$bodySmall, " +
            "labelLarge=$labelLarge, labelMedium=$labelMedium, labelSmall=$labelSmall)"
    }
}
