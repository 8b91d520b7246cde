/*
 * Maps a settings screen rooted at a ConstraintLayout onto typed fields: labels, dividers, three
 * switches, two buttons, a frame, a compose host, a scroll area, a toolbar and an included switch
 * row. bind resolves the twenty-two required ids from ActionIds one after another, turns the
 * included row into an IncludedSwitchBinding as soon as it is found, and passes everything to the
 * private constructor. The first null lookup aborts the sequence and raises a NullPointerException
 * naming the missing resource, so a returned binding was built only from views that were all
 * found.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout because bind casts its root to that type before calling the
   * constructor.
   */
  private final ConstraintLayout rootView;

  public final TextView labelOne;

  /**
   * Divider fields are typed as plain View, so whatever view type carries these ids is accepted
   * without narrowing.
   */
  public final View dividerOne;

  public final TextView labelTwo;

  public final SwitchMaterial switchOne;

  public final TextView labelThree;

  public final View dividerTwo;

  public final SwitchMaterial switchTwo;

  public final FrameLayout frameContainer;

  public final ComposeView composeView;

  /**
   * Holds the included row's binding, built from the view found under ActionIds.rowFooter, not the
   * row view itself.
   */
  public final IncludedSwitchBinding rowFooter;

  public final TextView labelFour;

  public final View dividerThree;

  public final SwitchMaterial switchThree;

  public final TextView labelFive;

  public final View dividerFour;

  public final TextView labelSix;

  public final AppCompatButton buttonOne;

  public final TextView labelSeven;

  public final AppCompatButton buttonTwo;

  public final ScrollView scrollArea;

  public final TextView labelEight;

  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind; arguments must follow the field order, and several
   * share a type, so swapping two TextView or SwitchMaterial arguments would still compile but
   * wire the wrong views.
   */
  private SettingsBinding(ConstraintLayout rootView, TextView labelOne,
      View dividerOne, TextView labelTwo, SwitchMaterial switchOne,
      TextView labelThree, View dividerTwo, SwitchMaterial switchTwo,
      FrameLayout frameContainer, ComposeView composeView,
      IncludedSwitchBinding rowFooter, TextView labelFour,
      View dividerThree, SwitchMaterial switchThree, TextView labelFive,
      View dividerFour, TextView labelSix, AppCompatButton buttonOne,
      TextView labelSeven, AppCompatButton buttonTwo,
      ScrollView scrollArea, TextView labelEight, Toolbar toolbar) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.dividerOne = dividerOne;
    this.labelTwo = labelTwo;
    this.switchOne = switchOne;
    this.labelThree = labelThree;
    this.dividerTwo = dividerTwo;
    this.switchTwo = switchTwo;
    this.frameContainer = frameContainer;
    this.composeView = composeView;
    this.rowFooter = rowFooter;
    this.labelFour = labelFour;
    this.dividerThree = dividerThree;
    this.switchThree = switchThree;
    this.labelFive = labelFive;
    this.dividerFour = dividerFour;
    this.labelSix = labelSix;
    this.buttonOne = buttonOne;
    this.labelSeven = labelSeven;
    this.buttonTwo = buttonTwo;
    this.scrollArea = scrollArea;
    this.labelEight = labelEight;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step writes id first and then searches, so when a search yields null the labeled block is
   * left with id naming exactly that view; adding a view means adding a lookup here, a field, and
   * a constructor argument in matching positions.
   */
  public static SettingsBinding bind(View rootView) {
    int id;
    missingId: {
      id = ActionIds.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ActionIds.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = ActionIds.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ActionIds.switchOne;
      SwitchMaterial switchOne = ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = ActionIds.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ActionIds.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = ActionIds.switchTwo;
      SwitchMaterial switchTwo = ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = ActionIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ActionIds.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ActionIds.rowFooter;
      // The included row is looked up as a generic View and checked for null before
      // IncludedSwitchBinding.bind receives it.
      View rowFooter = ViewBindings.findChildViewById(rootView, id);
      if (rowFooter == null) {
        break missingId;
      }
      // An exception from the nested binder propagates out of this method, and the lookups from
      // labelFour onward are then not run.
      IncludedSwitchBinding binding_rowFooter = IncludedSwitchBinding.bind(rowFooter);

      id = ActionIds.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ActionIds.dividerThree;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = ActionIds.switchThree;
      SwitchMaterial switchThree = ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }

      id = ActionIds.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ActionIds.dividerFour;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = ActionIds.labelSix;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ActionIds.buttonOne;
      AppCompatButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = ActionIds.labelSeven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ActionIds.buttonTwo;
      AppCompatButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = ActionIds.scrollArea;
      ScrollView scrollArea = ViewBindings.findChildViewById(rootView, id);
      if (scrollArea == null) {
        break missingId;
      }

      id = ActionIds.labelEight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = ActionIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned a view; the ConstraintLayout cast
      // happens here, so a root of another type throws ClassCastException instead.
      return new SettingsBinding((ConstraintLayout) rootView, labelOne, dividerOne, labelTwo,
          switchOne, labelThree, dividerTwo, switchTwo, frameContainer, composeView,
          binding_rowFooter, labelFour, dividerThree, switchThree, labelFive, dividerFour,
          labelSix, buttonOne, labelSeven, buttonTwo, scrollArea, labelEight, toolbar);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
