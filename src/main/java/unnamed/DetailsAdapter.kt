/*
 * Renders DetailRow items in a RecyclerView, picking a layout per row from its style.
 * getItemViewType reports the ordinal of the row's style, onCreateViewHolder matches that number
 * against RowType ordinals to inflate a binding and wrap it in a holder, and onBindViewHolder
 * passes the row to that holder's bind. Change detection comes from ListAdapter using
 * itemCallback().
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The diff callback from itemCallback() decides which rows changed when a new list is submitted to
 * this adapter.
 */
class DetailsAdapter : ListAdapter<DetailRow, DetailsAdapter.ItemViewHolder>(itemCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // viewType is the ordinal returned by getItemViewType; any number that matches none of these
    // RowType ordinals falls through to a placeholder holder.
    return when (viewType) {
      RowType.NameValue.ordinal -> ItemNameValueBinding.inflate(inflater, parent, false)
        .let(::NameValueViewHolder)
      RowType.SectionTitle.ordinal -> ItemSectionTitleBinding.inflate(inflater, parent, false)
        .let(::SectionTitleViewHolder)
      RowType.SubsectionTitle.ordinal -> ItemSubsectionTitleBinding.inflate(inflater, parent, false)
        .let(::SubsectionTitleViewHolder)
      RowType.Value.ordinal -> ItemValueBinding.inflate(inflater, parent, false)
        .let(::ValueViewHolder)
      RowType.Caption.ordinal -> ItemCaptionBinding.inflate(inflater, parent, false)
        .let(::CaptionViewHolder)
      RowType.ErrorMessage.ordinal -> ItemErrorMessageBinding.inflate(inflater, parent, false)
        .let(::ErrorViewHolder)
      else -> ItemPlaceholderBinding.inflate(inflater, parent, false)
        .let(::PlaceholderViewHolder)
    }
  }

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    holder.bind(item = getItem(position))
  }

  /**
   * RecyclerView passes this value back to onCreateViewHolder as viewType.
   */
  override fun getItemViewType(position: Int): Int {
    return getItem(position).style.ordinal
  }

  /**
   * Base for every row holder; each subclass reads only the DetailRow fields it shows.
   */
  abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: DetailRow)

  }

  class NameValueViewHolder(
    private val binding: ItemNameValueBinding,
  ) : ItemViewHolder(binding.root) {

    override fun bind(item: DetailRow) {
      val context = binding.root.context
      // Key and value may each be null, and a null leaves that TextView empty.
      binding.name.text = item.key?.resolve(context)
      binding.value.text = item.value?.resolve(context)
    }

  }

  class SectionTitleViewHolder(
    private val binding: ItemSectionTitleBinding,
  ) : ItemViewHolder(binding.root) {

    override fun bind(item: DetailRow) {
      // Section, subsection, value, caption and error rows all display only the row's key, never
      // its value.
      binding.text.text = item.key?.resolve(binding.root.context)
    }

  }

  class SubsectionTitleViewHolder(
    private val binding: ItemSubsectionTitleBinding,
  ) : ItemViewHolder(binding.root) {

    override fun bind(item: DetailRow) {
      binding.text.text = item.key?.resolve(binding.root.context)
    }

  }

  class ValueViewHolder(
    private val binding: ItemValueBinding,
  ) : ItemViewHolder(binding.root) {

    override fun bind(item: DetailRow) {
      binding.text.text = item.key?.resolve(binding.root.context)
    }

  }

  class CaptionViewHolder(
    private val binding: ItemCaptionBinding,
  ) : ItemViewHolder(binding.root) {

    override fun bind(item: DetailRow) {
      binding.text.text = item.key?.resolve(binding.root.context)
    }

  }

  class ErrorViewHolder(
    private val binding: ItemErrorMessageBinding,
  ) : ItemViewHolder(binding.root) {

    override fun bind(item: DetailRow) {
      binding.text.text = item.key?.resolve(binding.root.context)
    }

  }

  /**
   * Holder for unmatched view types; it keeps no binding reference because bind draws nothing.
   */
  class PlaceholderViewHolder(
    binding: ItemPlaceholderBinding,
  ) : ItemViewHolder(binding.root) {

    override fun bind(item: DetailRow) {
      // This is a placeholder for types that do not have an implementation.
    }

  }

}
