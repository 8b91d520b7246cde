/*
 * Binds a list item layout whose root is a ConstraintLayout to its title and icon views. inflate
 * creates the layout from LayoutIds2.listItem and then runs bind on it, which throws a
 * NullPointerException naming the first missing id.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ListItemBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView title;

  public final AppCompatImageView icon;

  /**
   * Same object as the root view; bind assigns the cast root to both fields.
   */
  public final ConstraintLayout container;

  private ListItemBinding2(ConstraintLayout rootView, TextView title,
      AppCompatImageView icon, ConstraintLayout container) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListItemBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ActionIds.itemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ActionIds.itemIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself, so only title and icon can
      // trigger the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ListItemBinding2((ConstraintLayout) rootView, title, icon, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ListItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout parameters; attaching
    // happens below, and with attachToParent true a null parent fails at addView.
    View root = inflater.inflate(LayoutIds2.listItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
