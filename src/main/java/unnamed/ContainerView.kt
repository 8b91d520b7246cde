package unnamed

import android.content.Context
import android.view.ViewGroup

/**
 * A view group that holds child views drawn by their owner: it takes no room of its own and lays
 * its children out nowhere.
 */
open class ContainerView(context: Context) : ViewGroup(context) {
    init {
        clipChildren = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    }
}

/** Another name some files use for [ContainerView]. */
typealias BaseContainerView = ContainerView
