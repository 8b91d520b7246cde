/*
 * Maps a profile form layout, rooted at a ConstraintLayout, onto typed fields for its email and
 * password inputs with their layouts, two included rows, a compose host, side panels and title
 * texts. bind looks up the twelve required ids from R.id in a fixed order and converts each
 * included row into its own binding object as it reaches it. It then builds the instance through
 * the private constructor. If any lookup returns null it throws instead, naming that view's
 * resource.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileFormBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextInputEditText emailInput;

  public final TextInputLayout emailLayout;

  /**
   * headerRow and footerRow hold the included layouts' bindings rather than views, so their
   * children are reached through those objects.
   */
  public final IncludedRowBinding headerRow;

  public final IncludedFooterBinding footerRow;

  public final ComposeView composeContainer;

  public final ConstraintLayout contentLayout;

  public final FrameLayout leftPanel;

  public final FrameLayout rightPanel;

  public final TextInputEditText passwordInput;

  public final TextInputLayout passwordLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  private ProfileFormBinding(ConstraintLayout rootView,
      TextInputEditText emailInput, TextInputLayout emailLayout,
      IncludedRowBinding headerRow, IncludedFooterBinding footerRow,
      ComposeView composeContainer, ConstraintLayout contentLayout,
      FrameLayout leftPanel, FrameLayout rightPanel,
      TextInputEditText passwordInput, TextInputLayout passwordLayout,
      TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.headerRow = headerRow;
    this.footerRow = footerRow;
    this.composeContainer = composeContainer;
    this.contentLayout = contentLayout;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id is reassigned before each search, so after a break it names the view that was not found;
   * when several are absent, the earliest in this order is reported.
   */
  public static ProfileFormBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.emailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.headerRow;
      // Found as a plain View because the included layout's root type is left to
      // IncludedRowBinding, which receives it only after the null check.
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      IncludedRowBinding binding_headerRow = IncludedRowBinding.bind(headerRow);

      id = R.id.footerRow;
      View footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }
      // Built before composeContainer is looked up, so an exception thrown inside the footer's
      // binder ends bind before the later views are searched.
      IncludedFooterBinding binding_footerRow = IncludedFooterBinding.bind(footerRow);

      id = R.id.composeContainer;
      ComposeView composeContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeContainer == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      FrameLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      FrameLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is cast here, after every lookup; a root that is not a ConstraintLayout raises
      // ClassCastException instead of the missing-view error.
      return new ProfileFormBinding((ConstraintLayout) rootView, emailInput, emailLayout,
          binding_headerRow, binding_footerRow, composeContainer, contentLayout, leftPanel,
          rightPanel, passwordInput, passwordLayout, titleText, subtitleText);
    }
    // Only the break path reaches this; the resource name of the failed id, not its number, goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
