/*
 * Creates navigation actions to the web viewer. defaultAction carries no arguments, while
 * webViewerAction passes a link string under the key "link". Two ToWebViewer actions are equal
 * when their links match.
 */
package com.lansanor.android.emsp.privacy

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections

class WebViewerDirections private constructor() {
  companion object {
    fun defaultAction(): NavDirections =
      ActionOnlyNavDirections(ActionIds.defaultWebViewer)

    fun webViewerAction(link: String): NavDirections =
      ToWebViewer(link)
  }

  private class ToWebViewer(
    val link: String = "about:blank",
  ) : NavDirections {
    override val actionId: Int get() = ActionIds.toWebViewer
    override val arguments: Bundle get() {
      val bundle = Bundle()
      bundle.putString("link", this.link)
      return bundle
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToWebViewer) return false

      if (link != other.link) return false

      return true
    }

    override fun hashCode(): Int = link.hashCode()

    override fun toString(): String = "ToWebViewer(link=$link)"
  }
}
