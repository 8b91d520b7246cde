/*
 * View binding for a registration form rooted in a ConstraintLayout. It holds a toolbar, a title,
 * a subtitle and an HtmlTextView description; email, password, confirm, phone and address inputs,
 * each with its TextInputLayout; a terms checkbox, a submit button, a progress bar, a scroll view
 * and a Group. bind resolves all nineteen children by id in a fixed order, stops at the first one
 * that is absent, and builds the binding only after every lookup succeeds, so no field of a bound
 * instance is null. The constructor merely stores the views it is given.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lansanor.android.emsp.view_legacy.HtmlTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class RegistrationFormBinding implements ViewBinding {
    /**
     * Private; it is the same object bind received, returned by getRoot as a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * addressInput and addressLayout are looked up under separate ids, so both must exist; the
     * same holds for the email, password, confirm and phone pairs.
     */
    @NonNull
    public final TextInputEditText addressInput;

    @NonNull
    public final TextInputLayout addressLayout;

    @NonNull
    public final AppCompatCheckBox termsCheckBox;

    @NonNull
    public final TextInputEditText confirmInput;

    @NonNull
    public final TextInputLayout confirmLayout;

    /**
     * A ConstraintLayout Group, which sets the visibility of the views it references together;
     * bind requires it even though it draws nothing itself.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final HtmlTextView descriptionText;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The parameter order differs from the lookup order in bind, and arguments are matched by
     * position. Adding a view therefore means updating this signature, the field list and the call
     * at the end of bind together.
     */
    private RegistrationFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextInputEditText addressInput, @NonNull TextInputLayout addressLayout,
            @NonNull AppCompatCheckBox termsCheckBox, @NonNull TextInputEditText confirmInput,
            @NonNull TextInputLayout confirmLayout, @NonNull Group group,
            @NonNull HtmlTextView descriptionText, @NonNull TextInputEditText emailInput,
            @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText passwordInput,
            @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText phoneInput,
            @NonNull TextInputLayout phoneLayout, @NonNull ProgressBar progressBar,
            @NonNull ScrollView scrollView, @NonNull AppCompatButton submitButton,
            @NonNull TextView subtitleText, @NonNull TextView titleView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.termsCheckBox = termsCheckBox;
        this.confirmInput = confirmInput;
        this.confirmLayout = confirmLayout;
        this.group = group;
        this.descriptionText = descriptionText;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.subtitleText = subtitleText;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first missing child. It throws ClassCastException if
     * a found view has an unexpected class or if rootView is not a ConstraintLayout.
     */
    @NonNull
    public static RegistrationFormBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn and reports the first one that is missing.
        int id;
        missingId: {
            // Lookups run in this order, which decides the reported view when several are missing:
            // if both the checkbox and the toolbar are absent, the message names the checkbox's id
            // because it is checked first.
            id = ActionIds.termsCheckBox;
            // id is set before every lookup so that a break leaves it holding the id of the view
            // just found missing.
            AppCompatCheckBox termsCheckBox = ((AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id));
            if (termsCheckBox == null) {
                break missingId;
            }

            id = ActionIds.emailInput;
            TextInputEditText emailInput = ((TextInputEditText) ViewBindings.findChildViewById(rootView, id));
            if (emailInput == null) {
                break missingId;
            }

            id = ActionIds.emailLayout;
            TextInputLayout emailLayout = ((TextInputLayout) ViewBindings.findChildViewById(rootView, id));
            if (emailLayout == null) {
                break missingId;
            }

            // The title TextView is bound under ActionIds.title, while subtitleText uses
            // ActionIds.subtitle further down; swapping these ids would silently swap the fields.
            id = ActionIds.title;
            TextView titleView = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (titleView == null) {
                break missingId;
            }

            id = ActionIds.passwordInput;
            TextInputEditText passwordInput = ((TextInputEditText) ViewBindings.findChildViewById(rootView, id));
            if (passwordInput == null) {
                break missingId;
            }

            id = ActionIds.passwordLayout;
            TextInputLayout passwordLayout = ((TextInputLayout) ViewBindings.findChildViewById(rootView, id));
            if (passwordLayout == null) {
                break missingId;
            }

            id = ActionIds.confirmInput;
            TextInputEditText confirmInput = ((TextInputEditText) ViewBindings.findChildViewById(rootView, id));
            if (confirmInput == null) {
                break missingId;
            }

            id = ActionIds.confirmLayout;
            TextInputLayout confirmLayout = ((TextInputLayout) ViewBindings.findChildViewById(rootView, id));
            if (confirmLayout == null) {
                break missingId;
            }

            id = ActionIds.phoneInput;
            TextInputEditText phoneInput = ((TextInputEditText) ViewBindings.findChildViewById(rootView, id));
            if (phoneInput == null) {
                break missingId;
            }

            id = ActionIds.phoneLayout;
            TextInputLayout phoneLayout = ((TextInputLayout) ViewBindings.findChildViewById(rootView, id));
            if (phoneLayout == null) {
                break missingId;
            }

            id = ActionIds.addressInput;
            TextInputEditText addressInput = ((TextInputEditText) ViewBindings.findChildViewById(rootView, id));
            if (addressInput == null) {
                break missingId;
            }

            id = ActionIds.addressLayout;
            TextInputLayout addressLayout = ((TextInputLayout) ViewBindings.findChildViewById(rootView, id));
            if (addressLayout == null) {
                break missingId;
            }

            // ProgressBar and ScrollView are plain framework widgets, so the casts here require
            // exactly those classes or their subclasses.
            id = ActionIds.progressBar;
            ProgressBar progressBar = ((ProgressBar) ViewBindings.findChildViewById(rootView, id));
            if (progressBar == null) {
                break missingId;
            }

            id = ActionIds.scrollView;
            ScrollView scrollView = ((ScrollView) ViewBindings.findChildViewById(rootView, id));
            if (scrollView == null) {
                break missingId;
            }

            id = ActionIds.submitButton;
            AppCompatButton submitButton = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
            if (submitButton == null) {
                break missingId;
            }

            // Group is cast like any other view; the lookup finds it because ConstraintLayout
            // helpers are child views with their own ids.
            id = ActionIds.group;
            Group group = ((Group) ViewBindings.findChildViewById(rootView, id));
            if (group == null) {
                break missingId;
            }

            // The view at this id must be an HtmlTextView or a subclass of it, or the cast fails.
            id = ActionIds.descriptionText;
            HtmlTextView descriptionText = ((HtmlTextView) ViewBindings.findChildViewById(rootView, id));
            if (descriptionText == null) {
                break missingId;
            }

            id = ActionIds.subtitle;
            TextView subtitleText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (subtitleText == null) {
                break missingId;
            }

            // The cast is to the AppCompat Toolbar, not android.widget.Toolbar, so a layout using
            // the framework class would fail here.
            id = ActionIds.toolbar;
            Toolbar toolbar = ((Toolbar) ViewBindings.findChildViewById(rootView, id));
            if (toolbar == null) {
                break missingId;
            }

            // Reached only after all nineteen lookups succeeded; the arguments follow the
            // constructor's parameter order, not the lookup order.
            return new RegistrationFormBinding((ConstraintLayout) rootView, addressInput,
                    addressLayout, termsCheckBox, confirmInput, confirmLayout, group, descriptionText,
                    emailInput, emailLayout, passwordInput, passwordLayout, phoneInput,
                    phoneLayout, progressBar, scrollView, submitButton, subtitleText, titleView,
                    toolbar);
        }
        // Runs only after a break; getResourceName converts the saved id to its full resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
