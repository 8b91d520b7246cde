/*
 * Static helpers for shape models and for pushing elevation onto a view's background. The
 * elevation helpers act only when that background is a ShapeDrawable2 and do nothing otherwise.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ShapeUtils {

    /**
     * Codes 0 and 1 pick the default and rounded models; any other code, such as 5 or -1, falls
     * back to the default model, the same as code 0.
     */
    static up1 createShape(int shapeType) {
        switch (shapeType) {
            case 0: return new DefaultShapeModel();
            case 1: return new RoundedShapeModel();
            default: return createDefaultShape();
        }
    }

    static up1 createDefaultShape() { return new DefaultShapeModel(); }

    static OutlineModel createDefaultOutline() { return new OutlineModel(); }

    public static void setViewElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable2) {
            ((ShapeDrawable2) background).setElevation(elevation);
        }
    }

    public static void syncViewElevation(View view) {
        Drawable background = view.getBackground();
        if (background instanceof ShapeDrawable2) {
            applyShadowFromView(view, (ShapeDrawable2) background);
        }
    }

    /**
     * Parent elevation is set only when the drawable's elevation overlay is enabled; otherwise the
     * call leaves the drawable untouched.
     */
    public static void applyShadowFromView(View view, ShapeDrawable2 drawable) {
        if (drawable.isElevationOverlayEnabled()) {
            drawable.setParentAbsoluteElevation(x8b.j(view));
        }
    }
}
