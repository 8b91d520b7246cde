/*
 * Wraps the platform ScrollCaptureTarget constructor in a static helper that passes the view,
 * scroll bounds, window position and callback through unchanged.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;

public final class ScrollCaptureTargetFactory {

  public static ScrollCaptureTarget createScrollCaptureTarget(View view, Rect scrollBounds, Point positionInWindow, ScrollCaptureCallback callback) {
		return new ScrollCaptureTarget(view, scrollBounds, positionInWindow, callback);
  }
}
