/*
 * Binds an existing view to FragmentMapBinding, with one shared instance serving every caller.
 */
package com.lansanor.android.emsp.map

import android.view.View
import unnamed.FragmentMapBinding

object MarkerBinder : (View) -> FragmentMapBinding {

    override fun invoke(p1: View): FragmentMapBinding {
        return FragmentMapBinding.bind(p1)
    }
}
