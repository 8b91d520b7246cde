package com.lansanor.charging.debug_options

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lansanor.charging.R
import com.lansanor.charging.debug_options.databinding.DebugListItemBinding
import com.lansanor.charging.debug_options.databinding.FragmentDebugListBinding
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import unnamed.BaseChargerFragment
import unnamed.DebugItem
import androidx.navigation.ui.setupWithNavController
import unnamed.viewBinding

class DebugListFragment : BaseChargerFragment(R.layout.fragment_debug_list) {
    private val binding by viewBinding(FragmentDebugListBinding::bind)

    private fun copyToClipboard(text: String) {
        val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java) as ClipboardManager
        // "FCM Token" is the clip description; the clip body holds only the token.
        ClipData.newPlainText("FCM Token", text).also(clipboard::setPrimaryClip)
    }

    private fun requestFcmToken() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::onTokenResult)
    }

    private fun onTokenResult(task: Task<String>) {
        // A failed token request returns here, so the label keeps its layout text and gets no copy
        // click listener; so does a token that comes after the user left the list (no view to fill).
        if (!task.isSuccessful || view == null) return
        val token = task.result
        binding.tokenText.text = Html.fromHtml(
            "<b>FCM Token</b> (Tap to copy token to the clipboard)<br><br>$token",
            Html.FROM_HTML_MODE_LEGACY,
        )
        // The click copies the raw token string, not the formatted label text with its heading and
        // hint.
        binding.tokenText.setOnClickListener { copyToClipboard(token) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setupWithNavController(findNavController())
        binding.toolbar.setNavigationIcon(R.drawable.ic_back)

        requestFcmToken()

        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), RecyclerView.VERTICAL))
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Set adapter
        binding.recyclerView.adapter = DebugItemAdapter().apply {
            // List order is display order. Each entry pairs a title with the navigation action its
            // row opens.
            submitList(
                listOf(
                    DebugItem("Feature flags", DebugOptions.firstOption()),
                    DebugItem("StringRef Test", DebugOptions.secondOption()),
                    DebugItem("PV Systems", DebugOptions.thirdOption()),
                    DebugItem("Icons", DebugOptions.fourthOption()),
                    DebugItem("Animations", DebugOptions.fifthOption()),
                    DebugItem("IDK Authentication", DebugOptions.sixthOption()),
                ),
            )
        }
    }

    /**
     * This is an inner class so the view holders can call this fragment's findNavController() when
     * an item is tapped.
     */
    inner class DebugItemAdapter : ListAdapter<DebugItem, DebugItemAdapter.DebugItemViewHolder>(
        object : DiffUtil.ItemCallback<DebugItem>() {
            /**
             * Both checks use full equality because the list is submitted once and never changes.
             */
            override fun areItemsTheSame(oldItem: DebugItem, newItem: DebugItem) = oldItem == newItem

            override fun areContentsTheSame(oldItem: DebugItem, newItem: DebugItem) = oldItem == newItem
        }
    ) {
        inner class DebugItemViewHolder(private val binding: DebugListItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: DebugItem) {
                binding.title.setText(item.title)
                binding.itemRoot.setOnClickListener { onItemClick(item, it) }
            }

            private fun onItemClick(debugItem: DebugItem, view: View) {
                // The action id must be reachable from this fragment's current destination, or
                // navigate() throws.
                findNavController().navigate(debugItem.actionId)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DebugItemViewHolder {
            return DebugItemViewHolder(
                DebugListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

        override fun onBindViewHolder(holder: DebugItemViewHolder, position: Int) {
            holder.bind(getItem(position))
        }
    }
}
