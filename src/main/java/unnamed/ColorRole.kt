package unnamed

/**
 * Roles of the colour scheme that a component's token files name instead of fixed colours.
 */
enum class ColorRole {
    Primary,
    OnPrimary,
    PrimaryContainer,
    OnPrimaryContainer,
    Secondary,
    SecondaryContainer,
    OnSecondaryContainer,
    Accent,
    Surface,
    OnSurface,
    OnSurfaceVariant,
    SurfaceTint,
    SurfaceContainerLow,
    SurfaceContainerHighest,
    Outline,
    OutlineVariant,
    Scrim;

    /** Position of the role; packed into integer keys such as those of the scheme table. */
    val index: Int get() = ordinal
}

/** The token files' other name for [ColorRole]. */
typealias ColorSchemeKeyTokens = ColorRole
