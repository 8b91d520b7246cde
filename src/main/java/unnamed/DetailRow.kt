package unnamed

import androidx.recyclerview.widget.DiffUtil

/**
 * One row of a detail list (DetailsAdapter): a [key] text, for example a label or a title, an
 * optional [value] next to it, and the [style] that picks the row's layout.
 */
data class DetailRow(
    val key: UiText?,
    val value: UiText?,
    val style: DetailRowStyle,
)

/**
 * Layouts of a detail row. The adapter uses the ordinal as view type; a style without a layout of
 * its own, such as [Divider], gets the placeholder layout.
 */
enum class DetailRowStyle {
    NameValue,
    SectionTitle,
    SubsectionTitle,
    Value,
    Caption,
    ErrorMessage,
    Divider,
}

/** The adapter's name for [DetailRowStyle]. */
typealias RowType = DetailRowStyle

/** Diff callback of the detail list: rows are data, so equal rows are the same row. */
fun itemCallback(): DiffUtil.ItemCallback<DetailRow> = object : DiffUtil.ItemCallback<DetailRow>() {
    override fun areItemsTheSame(oldItem: DetailRow, newItem: DetailRow): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: DetailRow, newItem: DetailRow): Boolean = oldItem == newItem
}
