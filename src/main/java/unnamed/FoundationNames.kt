package unnamed

/**
 * Other names some foundation files of this package use for Compose library types; each stands
 * for the library type itself, so values pass to and from the library as they are.
 */

/** Row and column counts a scrollable container reports to accessibility services. */
typealias MediaSource = androidx.compose.ui.semantics.CollectionInfo

/** The start of a drag, as carried by its stop or cancel interaction. */
typealias StartInteraction = androidx.compose.foundation.interaction.DragInteraction.Start

typealias Orientation2 = androidx.compose.foundation.gestures.Orientation

/** A page laid out by a pager: its index and offset. */
typealias LayoutItem = androidx.compose.foundation.pager.PageInfo

typealias Vector<T> = androidx.compose.runtime.collection.MutableVector<T>

/** An item laid out by a lazy grid, as the measure pass creates it for a lane and span. */
typealias LazyItemInfo = androidx.compose.foundation.lazy.grid.LazyGridItemInfo
