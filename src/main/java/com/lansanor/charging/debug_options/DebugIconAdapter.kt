/*
 * Lists named drawable icons in a RecyclerView, each shown as a start drawable beside its name in
 * a single text view. setItems replaces the list wholesale and redraws every row, and
 * onBindViewHolder passes the item at each position to its holder for binding.
 */
package com.lansanor.charging.debug_options

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import unnamed.IconItemBinding
import unnamed.clearDrawables
import unnamed.setStartDrawableRes

internal class DebugIconAdapter : RecyclerView.Adapter<DebugIconAdapter.IconViewHolder>() {

  internal inner class IconViewHolder(private val binding: IconItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: Item) = with(binding) {
      textView.text = item.name
      // Rows are recycled, so clearDrawables runs on every bind before this item's start drawable
      // is set.
      textView.clearDrawables()
      textView.setStartDrawableRes(
        item.icon
      )
    }
  }

  data class Item(@DrawableRes val icon: Int, val name: String)

  private var items: List<Item> = emptyList()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
    val binding = IconItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return IconViewHolder(binding)
  }

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
    holder.bind(items[position])
  }

  @SuppressLint("NotifyDataSetChanged")
  fun setItems(value: List<Item>) {
    items = value
    notifyDataSetChanged()
  }
}
