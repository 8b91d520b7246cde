/*
 * A Compose State of Float that also exposes its value through floatValue.
 */
package unnamed

import androidx.compose.runtime.State

interface FloatState : State<Float> {
    fun floatValue(): Float
}
