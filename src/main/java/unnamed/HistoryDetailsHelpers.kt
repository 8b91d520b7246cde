package unnamed

import android.content.Context
import androidx.annotation.DrawableRes
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor

/** Draws the map in the app's style; see [setupMapStyle]. */
fun GoogleMap.applyMapStyle(context: Context) = setupMapStyle(context)

/** The map marker icon of [drawableRes], cached; see [IconCaches.getIconDescriptor]. */
suspend fun getIconDescriptor(context: Context, @DrawableRes drawableRes: Int): BitmapDescriptor =
    IconCaches.getIconDescriptor(context, drawableRes)
