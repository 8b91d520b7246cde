/*
 * Lists named animations in a RecyclerView. setItems replaces the backing list and tells the
 * adapter that everything changed. Each visible row is then inflated from the item binding, and
 * its holder binds it to the item at that position.
 */
package com.lansanor.charging.debug_options

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.recyclerview.widget.RecyclerView
import unnamed.AnimationItemBinding

internal class DebugAnimationAdapter : RecyclerView.Adapter<DebugAnimationAdapter.AnimationViewHolder>() {

  internal inner class AnimationViewHolder(private val binding: AnimationItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: Item) = with(binding) {
      animationView.setAnimation(item.animation)
      nameTextView.text = item.name
    }
  }

  /**
   * animation is a raw resource id that the holder passes to the animation view; name is the row's
   * label.
   */
  data class Item(@RawRes val animation: Int, val name: String)

  private var items: List<Item> = emptyList()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnimationViewHolder {
    val binding = AnimationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return AnimationViewHolder(binding)
  }

  override fun getItemCount(): Int = items.size

  override fun onBindViewHolder(holder: AnimationViewHolder, position: Int) {
    holder.bind(items[position])
  }

  @SuppressLint("NotifyDataSetChanged")
  fun setItems(value: List<Item>) {
    items = value
    notifyDataSetChanged()
  }
}
