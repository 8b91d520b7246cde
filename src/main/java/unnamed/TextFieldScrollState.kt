package unnamed

import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.geometry.Rect
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.text.TextRange

/**
 * State of the text field scroll, controls the scroll for single and multi line fields.
 */
class TextFieldScrollState(
    initialOrientation: Orientation,
    initial: Float = 0f
) {

    /**
     * Defaults to a vertical field with a scroll offset of 0.
     */
    constructor() : this(Orientation.Vertical)

    private val scrollOffsetState = mutableFloatStateOf(initial)
    var scrollOffset: Float
        get() = scrollOffsetState.floatValue
        set(value) {
            scrollOffsetState.floatValue = value
        }

    private val maxScrollState = mutableFloatStateOf(0f)
    var maxScroll: Float
        get() = maxScrollState.floatValue
        private set(value) {
            maxScrollState.floatValue = value
        }

    private var cursorRect = Rect.Zero

    /**
     * Current orientation of the text field.
     */
    val orientation: Orientation
        get() = orientationState.value
    private val orientationState = mutableStateOf(initialOrientation, structuralEqualityPolicy())

    /**
     * The selection in the text field.
     */
    var selection = TextRange.Zero

    /**
     * Shifts the offset by the smallest amount that brings the cursor into view, and leaves it
     * unchanged when the cursor is already visible.
     */
    fun ensureCursorVisible(cursorStart: Float, cursorEnd: Float, containerSize: Int) {
        this.scrollOffset = this.scrollOffset + ensureCursorVisible(
            scrollOffset = this.scrollOffset,
            cursorStart = cursorStart,
            cursorEnd = cursorEnd,
            containerSize = containerSize
        )
    }

    /**
     * Returns the offset of [selection] that changed compared to the stored selection,
     * or its minimum if neither end changed.
     */
    fun compareSelectionTo(selection: TextRange): Int {
        // Start is checked before end, so when both ends moved the new start wins. With a stored
        // selection of 2..5, passing 3..7 returns 3, passing 2..7 returns 7, and passing 2..5
        // returns 2.
        return when {
            selection.start != this.selection.start -> selection.start
            selection.end != this.selection.end -> selection.end
            else -> selection.min
        }
    }

    /**
     * Updates the maximum scroll and keeps the cursor visible.
     *
     * @param orientation Orientation of the text field.
     * @param cursorRect New cursor rectangle.
     * @param containerSize New container size.
     * @param textFieldSize New text field size.
     */
    fun updateScroll(
        orientation: Orientation,
        cursorRect: Rect,
        containerSize: Int,
        textFieldSize: Int
    ) {
        // This is recomputed on every call and is not saved by Saver. For example, text of 300 in
        // a container of 100 gives a maxScroll of 200.
        maxScroll = (textFieldSize - containerSize).toFloat()

        // If the cursor has changed we ensure it's visible
        if (cursorRect.left != this.cursorRect.left ||
            cursorRect.top != this.cursorRect.top
        ) {
            // Only left and top are compared, so a cursor that changes only its bottom or right
            // edge does not trigger scrolling.
            val vertical = orientation == Orientation.Vertical
            ensureCursorVisible(
                cursorStart = if (vertical) cursorRect.top else cursorRect.left,
                cursorEnd = if (vertical) cursorRect.bottom else cursorRect.right,
                containerSize = containerSize
            )

            // The rectangle is stored after scrolling, so the next call compares against this
            // cursor.
            this.cursorRect = cursorRect
        }

        // Keep the offset within the scrollable range
        scrollOffset = scrollOffset.coerceIn(0f, maxScroll)
    }

    /**
     * Saved list order is [scrollOffset as Float, isVertical as Boolean], and restore reads the
     * same indices. Any orientation other than Vertical is restored as Horizontal.
     */
    companion object {
        /**
         * The default [Saver] implementation for [TextFieldScrollState].
         */
        val Saver = listSaver<TextFieldScrollState, Any>(
            save = {
                listOf(
                    it.scrollOffset,
                    it.orientation == Orientation.Vertical
                )
            },
            restore = {
                TextFieldScrollState(
                    initialOrientation = if (it[1] as Boolean) Orientation.Vertical else Orientation.Horizontal,
                    initial = it[0] as Float
                )
            }
        )
    }
}

/**
 * Returns a signed delta, not a new offset. With offset 0 and container 100, a cursor at 90..120
 * gives +20. With offset 50, a cursor at 10..30 gives -40. A cursor taller than the container that
 * starts above the view is scrolled so that its end is visible.
 */
private fun ensureCursorVisible(
    scrollOffset: Float,
    cursorStart: Float,
    cursorEnd: Float,
    containerSize: Int
): Float {
    return when {
        cursorEnd > scrollOffset + containerSize ||
                (cursorStart < scrollOffset && cursorEnd - cursorStart > containerSize) -> {
            // If the end of the cursor is after the visible offset then scroll in order
            // to include the end.
            cursorEnd - (scrollOffset + containerSize)
        }
        cursorStart < scrollOffset && cursorEnd - cursorStart <= containerSize -> {
            // If the entire line fits then ensure it is all shown if possible.
            cursorStart - scrollOffset
        }
        else -> 0f
    }
}
