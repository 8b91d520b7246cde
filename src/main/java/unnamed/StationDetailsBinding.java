/*
 * Holds typed references to the views of a station details layout, built in one pass by the static
 * bind method from an already inflated root. bind looks each child up by resource id in a fixed
 * order and keeps the last id tried in a local. On the first miss it leaves the labelled block, so
 * a single exception names the absent view. When every lookup succeeds, the private constructor
 * stores the results in final fields, wrapping the included header in its own nested binding, and
 * getRoot hands back the root cast to ConstraintLayout.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lansanor.android.emsp.station_details.OperatorPhoneNumberView;
import com.lansanor.android.emsp.view_legacy.HtmlTextView;
import com.lansanor.android.emsp.view_legacy.IllustrationImageView;

public final class StationDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout, rather than a separately looked-up child.
   */
  private final ConstraintLayout rootLayout;

  /**
   * Every public field is final and assigned once by the constructor, and bind constructs only
   * after all lookups return non-null, so none of these references is null.
   */
  public final FrameLayout topFrame;

  public final ConstraintLayout contentLayout;

  public final FrameLayout bottomFrame;

  public final NestedScrollView scrollView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final AppCompatImageButton closeButton;

  /**
   * Stored as the nested binding rather than the raw view found under this id, so callers reach
   * the header's children through that binding.
   */
  public final IncludedToolbarBinding headerSection;

  public final TextView priceText;

  public final LottieAnimationView loadingAnimation;

  public final ConstraintLayout infoLayout;

  public final ContentLoadingProgressBar progressBar;

  public final LottieAnimationView emptyAnimation;

  public final IllustrationImageView illustration;

  public final View dividerTop;

  public final OperatorPhoneNumberView operatorPhoneNumber;

  public final View dividerBottom;

  public final TextView statusText;

  public final LottieAnimationView chargingAnimation;

  public final ComposeView composeContainer;

  public final AppCompatButton primaryButton;

  public final AppCompatButton secondaryButton;

  /**
   * Only the reference is stored; nothing here sets an adapter or layout manager, so callers
   * attach them before the list can show items.
   */
  public final RecyclerView connectorList;

  public final AppCompatButton tertiaryButton;

  public final TextView connectorCountText;

  public final ConstraintLayout footerLayout;

  public final AppCompatImageView footerIcon;

  public final HtmlTextView legalText;

  public final TextView openingHoursText;

  public final View footerDivider;

  public final TextView addressText;

  public final TextView distanceText;

  public final TextView accessText;

  public final TextView typeText;

  /**
   * Private, so bind is the only way to get an instance; the parameter order matches the field
   * declarations and the call at the end of bind, so adding a view means editing all three in
   * step.
   */
  private StationDetailsBinding(ConstraintLayout rootView, FrameLayout topFrame,
      ConstraintLayout contentLayout, FrameLayout bottomFrame,
      NestedScrollView scrollView, TextView titleText,
      TextView subtitleText, AppCompatImageButton closeButton,
      IncludedToolbarBinding headerSection, TextView priceText,
      LottieAnimationView loadingAnimation, ConstraintLayout infoLayout,
      ContentLoadingProgressBar progressBar, LottieAnimationView emptyAnimation,
      IllustrationImageView illustration, View dividerTop,
      OperatorPhoneNumberView operatorPhoneNumber, View dividerBottom,
      TextView statusText, LottieAnimationView chargingAnimation,
      ComposeView composeContainer, AppCompatButton primaryButton,
      AppCompatButton secondaryButton, RecyclerView connectorList,
      AppCompatButton tertiaryButton, TextView connectorCountText,
      ConstraintLayout footerLayout, AppCompatImageView footerIcon,
      HtmlTextView legalText, TextView openingHoursText,
      View footerDivider, TextView addressText, TextView distanceText,
      TextView accessText, TextView typeText) {
    this.rootLayout = rootView;
    this.topFrame = topFrame;
    this.contentLayout = contentLayout;
    this.bottomFrame = bottomFrame;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.closeButton = closeButton;
    this.headerSection = headerSection;
    this.priceText = priceText;
    this.loadingAnimation = loadingAnimation;
    this.infoLayout = infoLayout;
    this.progressBar = progressBar;
    this.emptyAnimation = emptyAnimation;
    this.illustration = illustration;
    this.dividerTop = dividerTop;
    this.operatorPhoneNumber = operatorPhoneNumber;
    this.dividerBottom = dividerBottom;
    this.statusText = statusText;
    this.chargingAnimation = chargingAnimation;
    this.composeContainer = composeContainer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.connectorList = connectorList;
    this.tertiaryButton = tertiaryButton;
    this.connectorCountText = connectorCountText;
    this.footerLayout = footerLayout;
    this.footerIcon = footerIcon;
    this.legalText = legalText;
    this.openingHoursText = openingHoursText;
    this.footerDivider = footerDivider;
    this.addressText = addressText;
    this.distanceText = distanceText;
    this.accessText = accessText;
    this.typeText = typeText;
  }

  /**
   * May narrow the return type to ConstraintLayout because bind cast the root to that type before
   * storing it.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Expects a root already inflated from the matching layout, since it inflates nothing itself.
   * The 34 child lookups run top to bottom and stop at the first missing id, and any children
   * found before that point are dropped with the failure.
   */
  public static StationDetailsBinding bind(View rootView) {
    // Declared outside the labelled block so it survives the break; each step overwrites it before
    // its lookup, so after a break it holds exactly the id whose lookup came back null.
    int id;
    // The labelled block acts as a single failure exit: any break skips the constructor call and
    // lands on the exception code below, while the success path returns from inside. For example,
    // if the first six lookups succeed and closeButton is absent, the break leaves with id set to
    // ActionIds.closeButton.
    missingId: {
      id = ActionIds.topFrame;
      // The generic return type is inferred from the variable. If a view with this id exists but
      // is not a FrameLayout, the implicit cast throws ClassCastException here instead of taking
      // the missing-id path, and the same holds for each typed lookup below.
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = ActionIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ActionIds.bottomFrame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = ActionIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ActionIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ActionIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ActionIds.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ActionIds.headerSection;
      // Looked up as a plain View because only its id is checked at this level; the header's own
      // structure is left to the nested binding.
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything the nested bind throws surfaces ahead of a
      // missing priceText or any later id.
      IncludedToolbarBinding binding_headerSection = IncludedToolbarBinding.bind(headerSection);

      id = ActionIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ActionIds.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = ActionIds.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ActionIds.progressBar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ActionIds.emptyAnimation;
      LottieAnimationView emptyAnimation = ViewBindings.findChildViewById(rootView, id);
      if (emptyAnimation == null) {
        break missingId;
      }

      id = ActionIds.illustration;
      IllustrationImageView illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }

      id = ActionIds.dividerTop;
      // Divider entries are typed as plain View, so only their presence is checked and any view
      // class is accepted.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ActionIds.operatorPhoneNumber;
      OperatorPhoneNumberView operatorPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (operatorPhoneNumber == null) {
        break missingId;
      }

      id = ActionIds.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ActionIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ActionIds.chargingAnimation;
      LottieAnimationView chargingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (chargingAnimation == null) {
        break missingId;
      }

      id = ActionIds.composeContainer;
      ComposeView composeContainer = ViewBindings.findChildViewById(rootView, id);
      if (composeContainer == null) {
        break missingId;
      }

      id = ActionIds.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ActionIds.secondaryButton;
      AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ActionIds.connectorList;
      RecyclerView connectorList = ViewBindings.findChildViewById(rootView, id);
      if (connectorList == null) {
        break missingId;
      }

      id = ActionIds.tertiaryButton;
      AppCompatButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ActionIds.connectorCountText;
      TextView connectorCountText = ViewBindings.findChildViewById(rootView, id);
      if (connectorCountText == null) {
        break missingId;
      }

      id = ActionIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ActionIds.footerIcon;
      AppCompatImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = ActionIds.legalText;
      HtmlTextView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = ActionIds.openingHoursText;
      TextView openingHoursText = ViewBindings.findChildViewById(rootView, id);
      if (openingHoursText == null) {
        break missingId;
      }

      id = ActionIds.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = ActionIds.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ActionIds.distanceText;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = ActionIds.accessText;
      TextView accessText = ViewBindings.findChildViewById(rootView, id);
      if (accessText == null) {
        break missingId;
      }

      id = ActionIds.typeText;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null. The root itself is cast here and never
      // checked earlier, so a root that is not a ConstraintLayout fails with ClassCastException
      // only after every child was found.
      return new StationDetailsBinding((ConstraintLayout) rootView, topFrame, contentLayout,
          bottomFrame, scrollView, titleText, subtitleText, closeButton, binding_headerSection,
          priceText, loadingAnimation, infoLayout, progressBar, emptyAnimation, illustration,
          dividerTop, operatorPhoneNumber, dividerBottom, statusText, chargingAnimation,
          composeContainer, primaryButton, secondaryButton, connectorList, tertiaryButton,
          connectorCountText, footerLayout, footerIcon, legalText, openingHoursText, footerDivider,
          addressText, distanceText, accessText, typeText);
    }
    // Turns the failed id into its full resource name for the message; if the id is not a known
    // resource, getResourceName throws Resources.NotFoundException, and that exception replaces
    // the intended one.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the mismatch between layout and binding, and its message
    // names the child the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
