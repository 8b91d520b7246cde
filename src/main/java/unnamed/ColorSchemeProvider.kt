/*
 * Maps packed integer keys to color schemes for three palette pairings.
 */
package unnamed

import androidx.compose.material3.ColorScheme

/**
 * Arguments alternate key, then scheme; for example, tones 5 and 9 with role index 1 give 5 + 576
 * + 4096 = 4677.
 */
val schemes = intKeyMapOf(
  Palettes.primaryPalette().tone() or (Palettes.primaryPalette().tone() shl 6) or (ColorRole.Accent.index shl 12),
  ColorScheme.fromPalette(Palettes.primaryPalette()),
  Palettes.primaryPalette().tone() or (Palettes.secondaryPalette().tone() shl 6) or (ColorRole.Accent.index shl 12),
  ColorScheme(Palettes.primaryPalette(), Palettes.secondaryPalette(), ColorRole.Accent),
  Palettes.secondaryPalette().tone() or (Palettes.primaryPalette().tone() shl 6) or (ColorRole.Accent.index shl 12),
  ColorScheme(Palettes.secondaryPalette(), Palettes.primaryPalette(), ColorRole.Accent)
)
