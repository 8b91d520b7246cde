/*
 * Connects a collapsing-toolbar list layout to typed fields: bind looks up eight required child
 * views by id under a given root, stops at the first one it cannot find, and otherwise passes
 * them, with the root cast to FrameLayout, to the private constructor. The resulting object only
 * holds these references, and getRoot hands back the root so callers can attach it. Instances can
 * come only from bind, because the constructor is private.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CollapsingListBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the given root to that type; getRoot returns it
   * unchanged.
   */
  private final FrameLayout rootView;

  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final AppCompatImageView avatar;

  public final ConstraintLayout contentLayout;

  public final TextView title;

  public final RecyclerView recycler;

  public final SwipeRefreshLayout swipeRefresh;

  public final Toolbar toolbar;

  private CollapsingListBinding(FrameLayout rootView, AppBarLayout appBar,
      CollapsingToolbarLayout collapsingToolbar, AppCompatImageView avatar,
      ConstraintLayout contentLayout, TextView title,
      RecyclerView recycler, SwipeRefreshLayout swipeRefresh,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.title = title;
    this.recycler = recycler;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup assigns id before searching, so when a search returns null, id still holds that
   * view's id for the error; the lookup order therefore decides which missing view is reported
   * when several are absent.
   */
  public static CollapsingListBinding bind(View rootView) {
    int id;
    missingId: {
      id = ActionIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ActionIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ActionIds.avatar;
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ActionIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ActionIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ActionIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ActionIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ActionIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root that is not a FrameLayout fails here
      // with a ClassCastException rather than the missing-view error.
      return new CollapsingListBinding((FrameLayout) rootView, appBar, collapsingToolbar, avatar,
          contentLayout, title, recycler, swipeRefresh, toolbar);
    }
    // Breaking out of the labeled block skips the return, so control lands here with id set to the
    // first absent view, whose resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
