/*
 * Checks the whole annotated string, from index 0 to its length, with isBlankInRange.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString

fun AnnotatedString.isBlank(): Boolean = isBlankInRange(0, length)
