/*
 * Lists the icon drawables declared on the Drawables resource class, with a text filter on their
 * names, for debugging. Items are found by reflection once per view creation and kept in
 * iconItems. The search field's listener then rebuilds the adapter's list from that full set on
 * every edit.
 */
package com.lansanor.charging.debug_options

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lansanor.charging.debug_options.DebugIconAdapter.Item
import com.lansanor.charging.debug_options.databinding.FragmentDebugIconDrawablesBinding
import unnamed.BaseChargerFragment
import unnamed.Drawables
import unnamed.Layouts
import unnamed.viewBinding

class DebugIconDrawablesFragment : BaseChargerFragment(Layouts.fragment_debug_icon_drawables) {

    private val binding by viewBinding(FragmentDebugIconDrawablesBinding::bind)

    private val iconAdapter = DebugIconAdapter()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = iconAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(
            view.context
        )

        // Discover all icon drawables
        val iconItems = Drawables::class.java.declaredFields.filter {
            // Matches "ic_" anywhere in the field name, not only as a prefix. getInt(null) reads
            // the static int field, which holds the drawable's resource id.
            it.name.contains("ic_")
        }.map { item ->
            Item(
                item.getInt(null),
                item.name,
            )
        }
        iconAdapter.setItems(iconItems)

        // Support search functionality for drawables
        binding.searchEditText.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Filters the full iconItems list each time rather than the current result, so
                    // deleting characters widens the match again, and an empty or null query
                    // restores every icon. The check is case sensitive: typing "IC" finds nothing
                    // in "ic_back".
                    iconAdapter.setItems(
                        if (s.isNullOrEmpty()) {
                            iconItems
                        } else {
                            iconItems.filter {
                                it.name.contains(s)
                            }
                        }
                    )
                }

                // Only afterTextChanged is needed, so this callback and onTextChanged do nothing.
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) = Unit
            }
        )
    }
}
