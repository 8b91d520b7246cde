/*
 * Builds a modifier that routes motion events from Compose into a wrapped Android view. It also
 * links the view's requests to stop parent interception to the modifier.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewHolder

internal fun Modifier.attachTouchDispatch(view: AndroidViewHolder): Modifier {
    val touchModifier = TouchDispatchModifier()
    touchModifier.setTouchDispatch { motionEvent ->
        when (motionEvent.actionMasked) {
            // Touch actions, secondary pointers included, go to dispatchTouchEvent. Any other
            // action, such as hover or scroll, goes to dispatchGenericMotionEvent.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP -> view.dispatchTouchEvent(motionEvent)

            else -> view.dispatchGenericMotionEvent(motionEvent)
        }
    }

    val parentListener = ParentInterceptListener()
    touchModifier.setParentListener(parentListener)

    // The modifier and the view share one listener, so the view's disallow-intercept requests
    // reach the modifier.
    view.onRequestDisallowInterceptTouchEvent = parentListener

    return then(touchModifier)
}
