/*
 * Binds a row layout holding one text view. inflate creates the root from the layout resource and
 * hands it to bind, which finds the text view by id and either returns a binding or throws with
 * the missing id's name.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextItemBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final TextView textView;

  private TextItemBinding(ConstraintLayout rootView, TextView textView) {
    this.rootLayout = rootView;
    this.textView = textView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates without attaching, then adds the view by hand, so the returned root is the inflated
   * view, not the parent; parent must be non-null when attachToParent is true.
   */
  public static TextItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View rootView = inflater.inflate(LayoutIds2.textItem, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    return bind(rootView);
  }

  public static TextItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = ActionIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root fails here with
      // ClassCastException after the child was found.
      return new TextItemBinding((ConstraintLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
