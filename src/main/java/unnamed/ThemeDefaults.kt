package unnamed

/** A base of theme defaults, [interactive] or not ([ShownDefaultsBase] is). */
abstract class ThemeDefaults(val interactive: Boolean)
