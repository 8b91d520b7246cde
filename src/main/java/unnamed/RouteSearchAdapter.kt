/*
 * Shows search results in a RecyclerView list, inflating one binding per row and filling it from
 * the SearchResult at that position. Each row has two click targets: the whole row reports its
 * result to one callback, and the route container reports it to the other. Both go through
 * throttled click listeners.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class RouteSearchAdapter(
    private val searchResultClickListener: (searchResult: SearchResult) -> Unit,
    private val onRouteSelectedListener: (searchResult: SearchResult) -> Unit
) : ListAdapter<SearchResult, RouteSearchAdapter.SearchResultViewHolder>(
    object : DiffUtil.ItemCallback<SearchResult>() {
        /**
         * Items match only when equals holds for the two results; their contents are then compared
         * by placeId alone.
         */
        override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean {
            return oldItem.placeId == newItem.placeId
        }
    }
) {

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {
        val searchResult = getItem(position)
        holder.bind(searchResult)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        val binding = SearchResultItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchResultViewHolder(binding)
    }

    inner class SearchResultViewHolder(private val binding: SearchResultItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(searchResult: SearchResult) {
            with(binding) {
                searchResultFirstLine.apply {
                    text = searchResult.primaryText
                    // Null or empty text hides the line, so a result without secondary text shows
                    // a single line.
                    visibility = if (searchResult.primaryText.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                searchResultSecondLine.apply {
                    text = searchResult.secondaryText
                    visibility = if (searchResult.secondaryText.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                // The icon comes from the label resource id of the result's type.
                searchResultIcon
                    .setImageResource(searchResult.type.labelResId)

                itemView.setThrottledClickListener { searchResultClickListener.invoke(searchResult) }

                // Every bound row shows the route container, whatever state its recycled view held
                // before.
                routeContainer.visibility = View.VISIBLE

                routeContainer.setThrottledClickListener {
                    onRouteSelectedListener.invoke(searchResult)
                }
            }
        }
    }
}
