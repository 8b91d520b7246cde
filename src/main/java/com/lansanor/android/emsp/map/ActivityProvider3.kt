/*
 * Returns the fragment's host activity on each call, throwing when the fragment is not attached to
 * one.
 */
package com.lansanor.android.emsp.map

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider3(
    private val fragment: Fragment
) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
