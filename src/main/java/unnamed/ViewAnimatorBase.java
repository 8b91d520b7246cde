/*
 * Base for animating a single view: the constructor reads an easing interpolator and three
 * durations through the view's context, each with a fallback, and subclasses keep one pending
 * transition in a slot they can set, swap or empty.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;

public abstract class ViewAnimatorBase<V extends View> {

  public ViewAnimatorBase(V view) {
    this.view = view;
    Context context = view.getContext();

    // InterpolatorFactory.create(0f, 0f, 0f, 1f) is passed as the fallback for
    // AnimationAttrs.easing; the three durations below likewise pass 300, 150 and 100 as their
    // fallbacks.
    interpolator =
        AttributeReader.resolveInterpolator(
            context,
            AnimationAttrs.easing,
            InterpolatorFactory.create(0f, 0f, 0f, 1f));

    longDuration = AttributeReader.resolveDuration(context, AnimationAttrs.longDuration, 300);
    mediumDuration = AttributeReader.resolveDuration(context, AnimationAttrs.mediumDuration, 150);
    shortDuration = AttributeReader.resolveDuration(context, AnimationAttrs.shortDuration, 100);
  }

  public float interpolate(float input) {
    return interpolator.getInterpolation(input);
  }

  /**
   * Reading and clearing together make repeated calls return null until a transition is set again;
   * consumeCurrentTransition does the same for callers outside subclasses.
   */
  protected ListItem takeCurrentTransition() {
    ListItem transition = pendingTransition;
    pendingTransition = null;
    return transition;
  }

  public ListItem consumeCurrentTransition() {
    ListItem transition = pendingTransition;
    pendingTransition = null;
    return transition;
  }

  protected void setCurrentTransition(ListItem transition) {
    this.pendingTransition = transition;
  }

  protected ListItem swapCurrentTransition(ListItem transition) {
    ListItem current = pendingTransition;
    this.pendingTransition = transition;
    return current;
  }

  protected final V view;

  private final TimeInterpolator interpolator;

  private ListItem pendingTransition;

  protected final int longDuration;

  protected final int mediumDuration;

  protected final int shortDuration;
}
