/*
 * Fills the map fragment's section content with its link buttons.
 */
package com.lansanor.android.emsp.map

import androidx.compose.runtime.Composable
import unnamed.Section

@Composable
internal fun MapFragment.content() {
    Section.Content {
        linksContent()
    }
}
