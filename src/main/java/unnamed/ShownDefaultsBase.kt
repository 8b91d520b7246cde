/*
 * Sealed base for theme defaults that always pass interactive = true.
 */
package unnamed

internal sealed class ShownDefaultsBase : ThemeDefaults(interactive = true)
