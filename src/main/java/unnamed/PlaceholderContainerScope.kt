package unnamed

import androidx.compose.foundation.layout.BoxScope

/** The scope of [PlaceholderContainer]'s content: the Box that centres it. */
typealias PlaceholderContainerScope = BoxScope
