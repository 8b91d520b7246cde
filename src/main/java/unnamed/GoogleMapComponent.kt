/*
 * Shows a fixed map centered on currentLocation at zoom 18, with a raw-resource style and one
 * marker whose icon is rasterized from a vector drawable. Every gesture and the zoom controls are
 * turned off, so the camera moves only when the code sets it. The UI settings and map properties
 * are remembered once per composition. The camera position is reassigned on every recomposition,
 * so the view follows a changed currentLocation. vectorToBitmapDescriptor turns the drawable into
 * the BitmapDescriptor that the marker needs.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapType
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState

@Composable
fun GoogleMapComponent(
    currentLocation: LatLng,
    modifier: Modifier = Modifier
) {
    // remember keeps this state across recompositions, and with all interaction disabled the map
    // acts as a static view.
    val mapUiSettings = remember {
        mutableStateOf(
            MapUiSettings(
                rotationGesturesEnabled = false,
                scrollGesturesEnabled = false,
                scrollGesturesEnabledDuringRotateOrZoom = false,
                tiltGesturesEnabled = false,
                zoomControlsEnabled = false,
                zoomGesturesEnabled = false,
            )
        )
    }
    val context = LocalContext.current
    // The style is loaded again on each composition, but only the first result reaches
    // mapProperties, because the remember block below runs only once.
    val mapStyle = MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
    val mapProperties = remember {
        mutableStateOf(
            MapProperties(
                mapStyleOptions = mapStyle,
                mapType = MapType.NORMAL,
            )
        )
    }

    // initCameraPosition runs only when the camera state is first created and uses the receiver of
    // the init lambda.
    val cameraPositionState =
        rememberCameraPositionState { initCameraPosition(currentLocation, this) }
    // This assignment runs on every recomposition, so a new currentLocation recenters the camera
    // even though the state is remembered.
    cameraPositionState.position = CameraPosition.fromLatLngZoom(currentLocation, 18f)

    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraPositionState,
            properties = readMapProperties(mapProperties),
            uiSettings = readMapUiSettings(mapUiSettings),
            content = {
                val markerIconDescriptor =
                    vectorToBitmapDescriptor(LocalContext.current, R.drawable.marker_icon)
                Marker(
                    state = MarkerState(position = currentLocation),
                    anchor = Offset(0.5f, 0.5f),
                    icon = markerIconDescriptor
                )
            }
        )
    }
}

private fun readMapUiSettings(mapUiSettings: MutableState<MapUiSettings>): MapUiSettings =
    mapUiSettings.value

private fun readMapProperties(mapProperties: MutableState<MapProperties>): MapProperties =
    mapProperties.value

private fun initCameraPosition(currPos: LatLng, cameraPositionState: CameraPositionState) {
    cameraPositionState.position = CameraPosition.fromLatLngZoom(currPos, 18f)
}

/**
 * The result is null only when ContextCompat cannot resolve the drawable. The bitmap matches the
 * drawable's intrinsic size, so a 48×48 drawable gives a 48×48 icon.
 */
@Suppress("SameParameterValue")
fun vectorToBitmapDescriptor(
    context: Context,
    @DrawableRes vectorResId: Int,
): BitmapDescriptor? {
    // Get the vector drawable resource
    val vectorDrawable = ContextCompat.getDrawable(context, vectorResId) ?: return null
    // Set the bounds for the vector drawable
    vectorDrawable.setBounds(
        0, 0,
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight
    )
    // Create a bitmap with the vector drawable's dimensions
    val bitmap = Bitmap.createBitmap(
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    // Create a canvas to draw the vector drawable onto the bitmap
    val canvas = Canvas(bitmap)
    // The drawable paints into the bitmap through the canvas, using the bounds that were set to
    // its full intrinsic size.
    vectorDrawable.draw(canvas)
    // Convert the bitmap to a BitmapDescriptor
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
