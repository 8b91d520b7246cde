/*
 * Immutable screen state holding autofill types, an optional selected Rect2, and an optional
 * string callback.
 */
package unnamed

import androidx.compose.ui.autofill.AutofillType

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
data class ScreenState3(val items: List<AutofillType>,
                        val selectedFilter: Rect2?,
                        val onSelected: ((String) -> Unit)?
) {
	companion object
}
