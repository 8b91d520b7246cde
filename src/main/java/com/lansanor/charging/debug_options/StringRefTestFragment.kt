package com.lansanor.charging.debug_options

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lansanor.charging.R
import com.lansanor.charging.debug_options.databinding.FragmentStringrefTestBinding
import unnamed.TextResource
import unnamed.setText
import unnamed.viewBinding

class StringRefTestFragment : Fragment(R.layout.fragment_stringref_test) {
    private val binding by viewBinding(FragmentStringrefTestBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The entries cover the empty case, plain text, string resources and plurals, with and
        // without arguments. Counts 1 and 3 hit different plural forms, and nested resource
        // arguments are included. Each one is rendered into its own row, in list order.
        listOf(
            TextResource.empty(),

            // PlainText simple
            TextResource.PlainText("StringRef2 Simple Text"),

            /// PlainText with params
            TextResource.PlainText("StringRef2 Simple Text with parameters: %s", TextResource.PlainText("Parameter")),

            // Resource simple
            TextResource.ResourceRef(R.string.stringref_test_simple),
            // Resource with params
            TextResource.ResourceRef(R.string.stringref_test_with_parameter, TextResource.PlainText("A parameter")),

            // Plural simple
            TextResource.PluralRef(R.plurals.stringref_test_plural_simple, 1),
            TextResource.PluralRef(R.plurals.stringref_test_plural_simple, 3),

            // Plural with params
            TextResource.PluralRef(R.plurals.stringref_test_plural_with_parameter, 1, TextResource.ResourceRef(R.string.stringref_test_parameter)),
            TextResource.PluralRef(R.plurals.stringref_test_plural_with_parameter, 3, TextResource.ResourceRef(R.string.stringref_test_with_parameter, TextResource.PlainText("A parameter"))),

            // Plural with 2 parameters
            TextResource.PluralRef(R.plurals.stringref_test_plural_with_two_parameters, 1, TextResource.PlainText("1"), TextResource.PlainText("Sydney")),
            TextResource.PluralRef(R.plurals.stringref_test_plural_with_two_parameters, 3, TextResource.PlainText("3"), TextResource.PlainText("Sydney")),

        ).forEach {
            // The params are LinearLayout params: each row spans the full width and takes only the
            // height its text needs.
            val textView = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            // This is the imported setText extension that takes a TextResource, not
            // TextView.setText(CharSequence).
            textView.setText(it)
            binding.root.addView(textView)
        }

    }
}
