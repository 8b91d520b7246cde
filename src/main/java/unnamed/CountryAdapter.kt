package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class CountryAdapter(
    private val onClickListener: (Country) -> Unit
) : ListAdapter<Country, CountryAdapter.CountryViewHolder>(countryDiffCallback) {

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val contact = getItem(position)
        holder.bind(contact)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = CountryItemBinding.inflate(layoutInflater, parent, false)
        return CountryViewHolder(binding)
    }

    inner class CountryViewHolder(
        private val binding: CountryItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(country: Country) {
            // Looks the flag up by resource name; an unknown flagName yields id 0.
            val flagImageResource: Int = binding.root.context.resources.getIdentifier(
                country.flagName,
                "drawable",
                binding.root.context.packageName
            )

            binding.countryFlagImageView.load(flagImageResource) {
                transformations(CircleCropTransformation())
            }

            binding.countryName.text = country.name

            binding.isSelectedImageView.isVisible = country.isSelected

            // Set on every bind because recycled holders get a different country.
            binding.root.setOnClickListener { onItemClicked(this@CountryAdapter, country, it) }
        }

        // Notifies the listener and marks only the clicked country as selected
        private fun onItemClicked(adapter: CountryAdapter, country: Country, root: View) {
            // The listener runs before the list is resubmitted, so it still sees the old
            // selection.
            adapter.onClickListener(country)
            // currentList is read-only, so a copied list is submitted; every item sharing the
            // clicked code becomes selected, all others deselected, and ListAdapter diffs it
            // asynchronously.
            adapter.submitList(adapter.currentList.map { it.copy(isSelected = country.code == it.code) })
        }
    }
}
