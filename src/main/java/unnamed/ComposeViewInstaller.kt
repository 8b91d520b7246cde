package unnamed

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/*
 * Helpers for installing Compose content into an activity, wiring the view-tree owners.
 *
 * - Resolves the host activity's content container (`android.R.id.content`).
 * - If its first child is already a [ComposeView], updates its parent composition context and content.
 * - Otherwise, sets a new [ComposeView] as the activity's content view using a wrap-content layout.
 */

private val WRAP_CONTENT_PARAMS = ViewGroup.LayoutParams(
  ViewGroup.LayoutParams.WRAP_CONTENT,
  ViewGroup.LayoutParams.WRAP_CONTENT
)

/**
 * Installs Compose [content] into the activity's content container as a single [ComposeView].
 *
 * If the existing first child is already a [ComposeView], it is reused; otherwise a new one is set as content view.
 * The [ComposeView] has its `parentCompositionContext` set to [parent].
 *
 * @param parent Optional parent composition context (e.g. to provide CompositionLocals/themes).
 * @param content Composable content to render.
 */
@Suppress("unused")
fun AppCompatActivity.setComposeContent(
  parent: CompositionContext? = null,
  content: @Composable () -> Unit,
) {
  val contentContainer = window.decorView.findViewById<ViewGroup>(android.R.id.content)
  // An empty container yields null here, which fails the ComposeView check and takes the new-view
  // branch.
  val firstChild = contentContainer.getChildAt(0)

  // Reusing the existing view avoids replacing the content view; the parent context is set before
  // the content so the new content composes under it.
  if (firstChild is ComposeView) {
    firstChild.setParentCompositionContext(parent)
    return firstChild.setContent(content)
  } else {
    val composeView = ComposeView(this)
    composeView.setParentCompositionContext(parent)
    composeView.setContent(content)
    // Owners must be on the decor before setContentView attaches the ComposeView, since it looks
    // them up from the view tree when attached.
    ensureViewTreeOwners()
    return setContentView(composeView, WRAP_CONTENT_PARAMS)
  }
}

/**
 * Ensures the activity's decor view has the view-tree owners (lifecycle, saved state, view model)
 * needed for Compose views hosted in this window.
 */
private fun AppCompatActivity.ensureViewTreeOwners() {
  val decor = window.decorView

  // Owners already present are kept; the activity only fills in missing ones.
  if (decor.findViewTreeLifecycleOwner() == null) {
    decor.setViewTreeLifecycleOwner(this)
  }
  if (decor.findViewTreeSavedStateRegistryOwner() == null) {
    decor.setViewTreeSavedStateRegistryOwner(this)
  }
  if (decor.findViewTreeViewModelStoreOwner() == null) {
    decor.setViewTreeViewModelStoreOwner(this)
  }
}
