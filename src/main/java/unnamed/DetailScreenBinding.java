/*
 * Maps a detail screen layout, rooted at a ConstraintLayout, onto typed fields for its texts,
 * buttons, scroll area, compose host, glow layer and an included indicator row. bind resolves each
 * required child in a fixed order and turns the included row's view into its own
 * IncludedGlowBinding along the way. It then either builds the binding through the private
 * constructor or throws, naming the first missing id. Once built, the object only carries
 * references, and its fields are final and set once.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lansanor.android.emsp.shared.GlowingLayer;

public final class DetailScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final TextView titleText;

  public final AppCompatImageButton closeButton;

  public final TextView subtitleText;

  public final ComposeView composeView;

  /**
   * Holds the included row's own binding instead of a bare view, so callers reach the row's
   * children through it.
   */
  public final IncludedGlowBinding indicatorRow;

  public final AppCompatImageButton secondaryButton;

  public final AppCompatButton primaryButton;

  public final GlowingLayer glowLayer;

  public final ScrollView scrollArea;

  public final AppCompatButton tertiaryButton;

  public final TextView footerText;

  private DetailScreenBinding(ConstraintLayout rootView,
      ConstraintLayout contentLayout, TextView titleText,
      AppCompatImageButton closeButton, TextView subtitleText,
      ComposeView composeView, IncludedGlowBinding indicatorRow,
      AppCompatImageButton secondaryButton, AppCompatButton primaryButton,
      GlowingLayer glowLayer, ScrollView scrollArea,
      AppCompatButton tertiaryButton, TextView footerText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.subtitleText = subtitleText;
    this.composeView = composeView;
    this.indicatorRow = indicatorRow;
    this.secondaryButton = secondaryButton;
    this.primaryButton = primaryButton;
    this.glowLayer = glowLayer;
    this.scrollArea = scrollArea;
    this.tertiaryButton = tertiaryButton;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in declaration order from contentLayout to footerText; id is updated before each
   * search so the failure path below can report exactly the view that came back null.
   */
  public static DetailScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = TertiaryIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = TertiaryIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = TertiaryIds.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = TertiaryIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = TertiaryIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = TertiaryIds.indicatorRow;
      // Looked up as a plain View since only the included layout's root is needed here; its
      // concrete type is left to IncludedGlowBinding.
      View indicatorRow = ViewBindings.findChildViewById(rootView, id);
      if (indicatorRow == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested binder never receives a null root; any
      // exception it throws is not caught here, and the lookups after it are then skipped.
      IncludedGlowBinding binding_indicatorRow = IncludedGlowBinding.bind(indicatorRow);

      id = TertiaryIds.secondaryButton;
      AppCompatImageButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = TertiaryIds.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = TertiaryIds.glowLayer;
      GlowingLayer glowLayer = ViewBindings.findChildViewById(rootView, id);
      if (glowLayer == null) {
        break missingId;
      }

      id = TertiaryIds.scrollArea;
      ScrollView scrollArea = ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = TertiaryIds.tertiaryButton;
      AppCompatButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = TertiaryIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, so a root of another type fails
      // with ClassCastException after all twelve lookups have passed.
      return new DetailScreenBinding((ConstraintLayout) rootView, contentLayout, titleText,
          closeButton, subtitleText, composeView, binding_indicatorRow, secondaryButton,
          primaryButton, glowLayer, scrollArea, tertiaryButton, footerText);
    }
    // Reached only through break; getResourceName turns the numeric id into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
