package unnamed

import android.view.View

/** The entrance animation of a welcome page's illustration: it fades and grows to full size. */
fun View.animateEntrance() {
    animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(300L)
}
