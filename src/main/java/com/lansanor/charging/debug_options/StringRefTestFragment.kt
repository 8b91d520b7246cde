/*
 * Renders a fixed set of UiText samples, one TextView each, appended to the root layout in list
 * order. The samples cover empty text, plain text, string resources and plurals, each with and
 * without parameters. Each view resolves its sample through the setText extension. A new set of
 * views is added on each view creation.
 */
package com.lansanor.charging.debug_options

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lansanor.charging.R
import com.lansanor.charging.debug_options.databinding.FragmentStringrefTestBinding
import unnamed.UiText
import unnamed.setText
import unnamed.viewBinding

class StringRefTestFragment : Fragment(R.layout.fragment_stringref_test) {
    private val binding by viewBinding(FragmentStringrefTestBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each plural resource appears twice, with 1 and with 3, so the two quantity forms can be
        // compared side by side. Some parameters are themselves UiText values, such as a
        // ResourceRef carrying its own PlainText, which exercises nested resolution.
        listOf(
            UiText.empty(),

            // PlainText simple
            UiText.PlainText("StringRef2 Simple Text"),

            /// PlainText with params
            UiText.PlainText("StringRef2 Simple Text with parameters: %s", UiText.PlainText("Parameter")),

            // Resource simple
            UiText.ResourceRef(R.string.stringref_test_simple),
            // Resource with params
            UiText.ResourceRef(R.string.stringref_test_with_parameter, UiText.PlainText("A parameter")),

            // Plural simple
            UiText.PluralRef(R.plurals.stringref_test_plural_simple, 1),
            UiText.PluralRef(R.plurals.stringref_test_plural_simple, 3),

            // Plural with params
            UiText.PluralRef(R.plurals.stringref_test_plural_with_parameter, 1, UiText.ResourceRef(R.string.stringref_test_parameter)),
            UiText.PluralRef(R.plurals.stringref_test_plural_with_parameter, 3, UiText.ResourceRef(R.string.stringref_test_with_parameter, UiText.PlainText("A parameter"))),

            // Plural with 2 parameters
            UiText.PluralRef(R.plurals.stringref_test_plural_with_two_parameters, 1, UiText.PlainText("1"), UiText.PlainText("Sydney")),
            UiText.PluralRef(R.plurals.stringref_test_plural_with_two_parameters, 3, UiText.PlainText("3"), UiText.PlainText("Sydney")),

        ).forEach {
            // Each TextView gets LinearLayout params that fill the parent's width and wrap their
            // height.
            val textView = TextView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            }
            // This resolves the UiText through the setText extension rather than TextView's own
            // setText overloads.
            textView.setText(it)
            // Views are appended in list order, so the screen reads top to bottom in the same
            // order as the samples.
            binding.root.addView(textView)
        }

    }
}
