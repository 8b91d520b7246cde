/*
 * Gathers the lib8_ dimension resource ids under short names. The values are resource ids, and the
 * @DimenRes annotation lets lint check that they are passed only where a dimension id is expected.
 */
package unnamed

import androidx.annotation.DimenRes
import com.lansanor.android.emsp.R

/**
 * Dimension resources that screens read by name, through dimensionResource or
 * Resources.getDimension.
 */
object Dimens {
    /**
     * Each name drops the lib8_ prefix of its resource.
     */
    @DimenRes val small: Int = R.dimen.lib8_small
    @DimenRes val rowSpacing: Int = R.dimen.lib8_row_spacing
    @DimenRes val dividerPadding: Int = R.dimen.lib8_divider_padding
    @DimenRes val dividerThickness: Int = R.dimen.lib8_divider_thickness
    @DimenRes val headerStart: Int = R.dimen.lib8_header_start
    @DimenRes val headerBottom: Int = R.dimen.lib8_header_bottom
    @DimenRes val iconEndPadding: Int = R.dimen.lib8_icon_end_padding
    @DimenRes val reticleStrokeWidth: Int = R.dimen.lib8_reticle_stroke_width
    @DimenRes val flashBottomMargin: Int = R.dimen.lib8_flash_bottom_margin
}
