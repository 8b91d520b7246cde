package unnamed

import androidx.core.util.Consumer

/**
 * Listener registration for picture-in-picture mode changes, delivering PipModeState to each
 * Consumer.
 */
interface PictureInPictureHost {

    fun addOnPictureInPictureModeChangedListener(listener: Consumer<PipModeState>)
    fun removeOnPictureInPictureModeChangedListener(listener: Consumer<PipModeState>)
}
