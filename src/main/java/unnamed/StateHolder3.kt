/*
 * Holds a nullable value, key-path scope and frame-based transform function.
 */
package unnamed

import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo

internal class StateHolder3<T> {
    var value: T? = null
    var scope: KeyPath? = null
    var transform: ((LottieFrameInfo<T>) -> T)? = null
}
