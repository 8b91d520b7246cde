/*
 * Shows a list of countries, each with a flag, a name and a selected mark. ListAdapter compares
 * rows with countryDiffCallback, so only changed rows are redrawn. A click tells the owner's
 * listener and then submits a new list in which only the clicked country is selected. The adapter
 * therefore keeps its own copy of the selection; the owner does not need to resubmit the list
 * after a click.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation

class CountryAdapter(
    private val onClickListener: (CountryItem) -> Unit
) : ListAdapter<CountryItem, CountryAdapter.CountryViewHolder>(countryDiffCallback) {

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = CountryItemBinding.inflate(layoutInflater, parent, false)
        return CountryViewHolder(binding)
    }

    inner class CountryViewHolder(
        private val binding: CountryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(country: CountryItem) {
            // The flag field is used as a drawable resource name and looked up by name in the
            // app's own package.
            val flagImageResource: Int = binding.root.context.resources.getIdentifier(
                country.flag,
                "drawable",
                binding.root.context.packageName
            )

            binding.countryFlagImageView.load(flagImageResource) {
                transformations(CircleCropTransformation())
            }

            binding.countryName.text = country.name

            binding.isSelectedImageView.isVisible = country.isSelected

            binding.root.setOnClickListener { onItemClicked(this@CountryAdapter, country, it) }
        }

        // Notifies the listener and marks only the clicked country as selected
        private fun onItemClicked(adapter: CountryAdapter, country: CountryItem, root: View) {
            adapter.onClickListener(country)
            // The listener runs before the new list is submitted. For example, with A selected and
            // C clicked, A and C change, B is unchanged, and two rows are redrawn.
            adapter.submitList(adapter.currentList.map { it.copy(isSelected = country.country == it.country) })
        }
    }
}

/**
 * Rows of the country list are the same row when they show the same country.
 */
private val countryDiffCallback = object : DiffUtil.ItemCallback<CountryItem>() {
    // Identity is the country key, so a row whose selection flips is treated as changed content,
    // not as a new item.
    override fun areItemsTheSame(oldItem: CountryItem, newItem: CountryItem) =
        oldItem.country == newItem.country

    override fun areContentsTheSame(oldItem: CountryItem, newItem: CountryItem) =
        oldItem == newItem
}
