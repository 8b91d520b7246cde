/*
 * Lists the resources whose R.anim field names contain "anim_", found by reflection, and narrows
 * them by the search text. The full list is built once per view creation. Each edit then replaces
 * the adapter's items with either that list or the names containing the typed text.
 */
package com.lansanor.charging.debug_options

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansanor.charging.R
import com.lansanor.charging.debug_options.databinding.FragmentDebugAnimationsBinding
import unnamed.BaseChargerFragment
import unnamed.viewBinding

class DebugLottieAnimationsFragment : BaseChargerFragment(R.layout.fragment_debug_animations) {
    private val binding by viewBinding(FragmentDebugAnimationsBinding::bind)
    /**
     * The adapter is created with the fragment, not the view, so it outlives a view recreation
     * while its items are reset in onViewCreated.
     */
    private val animationAdapter = DebugAnimationAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = animationAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)

        // getInt(null) reads each static field's int resource id; the name kept is the field name
        // itself.
        val animResourcesItemList = R.anim::class.java
            .declaredFields
            .filter { it.name.contains("anim_") }
            .map { DebugAnimationAdapter.Item(it.getInt(null), it.name) }

        animationAdapter.setItems(animResourcesItemList)

        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Matching uses case-sensitive contains, so "ANIM_" does not match a field name that
            // contains only the lowercase "anim_"; clearing the field restores the full list.
            override fun afterTextChanged(s: Editable?) {
                animationAdapter.setItems(
                    if (s.isNullOrEmpty()) animResourcesItemList
                    else animResourcesItemList.filter { it.name.contains(s) }
                )
            }
        })
    }
}
