/*
 * Provides RecyclerView view holders for a station information list, one subclass for each
 * ChargingCondition kind. Each bind checks the item's subtype with require and throws
 * IllegalArgumentException on a mismatch, so the adapter must pair each item kind with its
 * matching holder. The key-value holder reflows its value text through a lazily created word
 * wrapper. The expandable holder rebuilds its child rows on every bind and toggles them on click,
 * with a rotating icon and a delayed layout transition.
 */
package unnamed

import unnamed.ChargingConditions.ChargingCondition
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import kotlin.text.StringBuilder
import kotlin.lazy

sealed class StationInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ChargingCondition)

    class TitleViewHolder(
        private val binding: TitleBinding
    ) : StationInfoViewHolder(binding.root) {
        override fun bind(item: ChargingCondition) {
            require(item is ChargingCondition.HeaderItem) { "Expected Title item" }
            binding.titleTextView.setText(item.text)
        }
    }

    class ValueViewHolder(
        private val binding: ValueBinding
    ) : StationInfoViewHolder(binding.root) {
        override fun bind(item: ChargingCondition) {
            require(item is ChargingCondition.NoteItem) { "Expected Value Item" }
            binding.textTextView.setText(item.text)
        }
    }

    class NameValueViewHolder(
        private val binding: NameValueBinding
    ) : StationInfoViewHolder(binding.root) {
        override fun bind(item: ChargingCondition) {
            require(item is ChargingCondition.KeyValueItem) { "Expected NameValue Item" }
            binding.nameTextView.setText(item.name)
            // Only this holder wraps its value, each line through the shared 12-character wrapper.
            binding.valueTextView.text = item.value.resolve(binding.root.context).lines()
                .joinToString("\n") { TextWrapper.default.wrap(it) }
        }

        /**
         * Greedy word wrapper: it splits text on single spaces and packs the words into lines
         * whose length, including the joining spaces, stays within maxChars.
         */
        class TextWrapper(
            private val maxChars: Int
        ) {
            private fun String.fitsOnLine(line: StringBuilder): Boolean =
                fitsWithin(line, maxChars)

            /**
             * The candidate length counts the current line, one space and this word, because the
             * space is appended only once the word is known to fit.
             */
            private fun String.fitsWithin(
                line: StringBuilder,
                maxChars: Int
            ) = "$line $this".length <= maxChars

            private fun <E> List<E>.nextElement(currentIndex: Int) = this[currentIndex + 1]
            private fun <E> List<E>.hasNextAt(currentIndex: Int) = size > (currentIndex + 1)

            /**
             * With maxChars 12, "Type 2 connector available" gives "Type 2" (length 6), then
             * "connector", because "Type 2 connector" has length 16, then "available", because
             * "connector available" has length 19.
             */
            fun wrap(text: String): String {
                val words = text.split(" ")
                val result = mutableListOf<String>()
                with(StringBuilder()) {
                    for ((currentIndex, word) in words.withIndex()) {
                        append(word)
                        // The && short-circuits, so nextElement is only read after hasNextAt
                        // confirms that the index exists.
                        if (words.hasNextAt(currentIndex) && words.nextElement(
                                currentIndex
                            ).fitsOnLine(this)
                        ) {
                            append(" ")
                        } else {
                            // The line is flushed when there is no next word or the next word
                            // would overflow. A single word longer than maxChars is still emitted
                            // whole on its own line.
                            result.add(toString())
                            clear()
                        }
                    }
                }
                return result.joinToString("\n")
            }

            companion object {
                /**
                 * lazy uses its default synchronized mode, so the default wrapper is created once,
                 * on the first access of default, and then reused.
                 */
                private val cache = lazy { createDefault() }
                val default: TextWrapper
                    get() = cache.value

                private fun createDefault() = TextWrapper(12)
            }
        }
    }

    class SubtitleViewHolder(
        private val binding: SubtitleBinding
    ) : StationInfoViewHolder(binding.root) {
        override fun bind(item: ChargingCondition) {
            require(item is ChargingCondition.SubtitleItem) { "Expected Subtitle item" }
            binding.subtitleTextView.setText(item.text)
        }
    }

    class CaptionViewHolder(
        private val binding: CaptionBinding
    ) : StationInfoViewHolder(binding.root) {
        override fun bind(item: ChargingCondition) {
            require(item is ChargingCondition.CaptionItem) { "Expected Caption item" }
            binding.captionTextView.setText(item.text)
        }
    }

    class SpacerViewHolder(
        binding: DividerBinding
    ) : StationInfoViewHolder(binding.root) {
        /**
         * Spacer rows have nothing to show, so they accept any item type without checking it.
         */
        override fun bind(item: ChargingCondition) = Unit
    }

    class ExpandableSubtitleViewHolder(
        private val binding: ExpandableSubtitleBinding
    ) : StationInfoViewHolder(binding.root) {

        override fun bind(item: ChargingCondition) {
            require(item is ChargingCondition.ExpandableSubtitleItem) { "Expected Subtitle item" }
            binding.subtitleTextView.setText(item.title)

            // Holders are recycled, so the previous item's rows are removed first; otherwise child
            // rows would pile up across binds.
            binding.childContainer.removeAllViews()

            val inflater = LayoutInflater.from(binding.root.context)
            item.children.forEach {
                // With attachToRoot false, binding.root only supplies layout params, and the row
                // is added to childContainer explicitly below.
                val child = NameValueBinding.inflate(
                    inflater,
                    binding.root,
                    false
                )
                child.nameTextView.setText(it.name)
                child.valueTextView.setText(it.value)

                binding.childContainer.addView(child.root)
            }

            // Every bind resets the collapsed state: children hidden, any running icon animation
            // cancelled, rotation back to zero and the root clickable again. A recycled view may
            // still carry this state from another item.
            binding.childContainer.isVisible = false
            binding.expandIcon.animate().cancel()
            binding.expandIcon.rotation = 0f
            binding.root.isEnabled = true
            binding.root.setOnClickListener {
                onToggleClick(binding, it)
            }
        }

        companion object {
            /**
             * The root stays disabled until the rotation finishes, so quick repeated taps cannot
             * start overlapping toggles. Each tap turns the icon a further 180 degrees, for
             * example 0 to 180 on expanding and 180 to 360 on collapsing.
             */
            private fun onToggleClick(binding: ExpandableSubtitleBinding, view: View) {
                binding.root.isEnabled = false

                with(binding.expandIcon) {
                    // The end action runs only if the animation completes. When bind cancels the
                    // animation the action is skipped, and bind re-enables the root itself.
                    animate().rotationBy(180f)
                        .withEndAction { onAnimationEnd(binding) }
                }
                // Visibility toggles only when the root's grandparent is a ViewGroup; otherwise
                // the icon still rotates and the children stay as they were.
                if (binding.root.parent.parent is ViewGroup) {
                    TransitionManager.beginDelayedTransition(binding.root.parent.parent as ViewGroup)
                    // beginDelayedTransition is called before the visibility flip so that it
                    // captures the starting layout and animates the change.
                    binding.childContainer.isVisible = !binding.childContainer.isVisible
                }
            }

            private fun onAnimationEnd(binding: ExpandableSubtitleBinding) {
                binding.root.isEnabled = true
            }
        }
    }
}
