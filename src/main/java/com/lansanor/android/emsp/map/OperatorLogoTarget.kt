/*
 * Receives the result of a drawable load and acts only on success, setting the drawable as the
 * logo on a view from the fragment's binding at the operator logo size.
 */
package com.lansanor.android.emsp.map

import android.graphics.drawable.Drawable
import unnamed.DimenRes
import unnamed.LogoBinder
import unnamed.ViewContract

internal class OperatorLogoTarget(
    fragment: MapFragment
) : ViewContract {

    private val fragment = fragment

    override fun onLoadStarted(placeholder: Drawable?) {
        // No-op
    }

    /**
     * A failed load leaves the view unchanged.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // No-op
    }

    override fun onResourceReady(resource: Drawable?) {
        val imageView = fragment.bindingOf().l.N
        LogoBinder.setLogo(imageView, resource, DimenRes.operatorLogoSize)
    }
}
