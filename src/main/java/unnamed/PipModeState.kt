/*
 * Records whether picture-in-picture mode is active. The secondary constructor also stores a
 * Configuration, which otherwise stays null.
 */
package unnamed

import android.content.res.Configuration

class PipModeState(
    val isInPictureInPictureMode: Boolean
) {
    private var newConfig: Configuration? = null

    constructor(isInPictureInPictureMode: Boolean, newConfig: Configuration) : this(isInPictureInPictureMode) {
        this.newConfig = newConfig
    }
}
