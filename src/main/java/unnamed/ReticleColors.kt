package unnamed

import com.lansanor.android.emsp.R

/**
 * Colour resources of the camera reticle: the scrim around the window and the window's border by
 * scan state.
 */
object ReticleColors {
    const val scrim: Int = R.color.lib_reticle_scrim
    const val boxDefault: Int = R.color.lib_reticle_box_default
    const val boxSuccess: Int = R.color.lib_reticle_box_success
    const val boxError: Int = R.color.lib_reticle_box_error
}
