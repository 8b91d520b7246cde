package unnamed

/**
 * Theme attributes of the glowing backgrounds' colours.
 */
object GlowColors {
    /** Colour the glow starts from. */
    val glowStart: Int = com.google.android.material.R.attr.colorPrimary

    /** Colour the glow ends in. */
    val glowEnd: Int = com.google.android.material.R.attr.colorSecondary

    /** Tint of a disabled glowing background. */
    val glowDisabled: Int = android.R.attr.colorControlNormal

    /** Start colour when the layout's XML sets none. */
    val glowStartDefault: Int = glowStart

    /** End colour when the layout's XML sets none. */
    val glowEndDefault: Int = glowEnd
}
