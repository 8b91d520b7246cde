package com.google.android.gms.maps.model

import android.graphics.Bitmap
import com.google.android.gms.dynamic.ObjectWrapper

/**
 * Stand-in for the Maps SDK's icon factory, whose own copy needs the Play services renderer (see
 * [com.google.android.gms.maps.GoogleMap]): the descriptor wraps the app's bitmap as it is.
 */
object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap): BitmapDescriptor = BitmapDescriptor(ObjectWrapper.wrap(image))
}
