/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes each required child view
 * as a public final field. The static bind method looks up every child by id through ViewBindings
 * in a fixed order, checking each result for null before trying the next. Only when all lookups
 * succeed does it cast the root and call the private constructor, which just stores the
 * references. If any lookup returns null, bind stops there and throws a NullPointerException
 * naming that view's resource id, so a built binding never holds a null view.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, since the constructor is private; nothing here inflates a layout,
 * so the caller must supply a view that is already inflated.
 */
public final class FormBinding implements ViewBinding {

    /**
     * Kept private and reached through getRoot; it is the same view given to bind, narrowed to
     * ConstraintLayout by a cast that runs only after every child lookup has succeeded.
     */
    private final ConstraintLayout root;

    /**
     * Like every public view field below, it is set once in the constructor and never reassigned;
     * bind checks each one for null before construction, so these fields hold non-null views for
     * the life of the binding.
     */
    public final TextView subtitle;

    /**
     * Looked up with the AppCompatImageView type; if a view of another class sits under this id,
     * the assignment in bind throws ClassCastException rather than reaching the missing-view
     * message.
     */
    public final AppCompatImageView avatar;

    /**
     * A FrameLayout container, a different type from the ConstraintLayout fields; bind checks only
     * that a view with this id exists, not what it contains.
     */
    public final FrameLayout photoFrame;

    public final AppCompatImageView closeIcon;

    /**
     * One of several fields sharing the name prefix, but each is looked up under its own id, so
     * bind requires every one of those ids to be present.
     */
    public final TextInputEditText nameInput;

    public final TextInputLayout nameLayout;

    public final TextView nameError;

    public final TextView nameHint;

    public final AppCompatImageView emailIcon;

    public final TextView emailLabel;

    /**
     * Typed as plain View, so any view class under this id passes bind; the same holds for
     * phoneDivider, addressDivider and cardDivider.
     */
    public final View emailDivider;

    /**
     * Same TextInputEditText type as nameInput, passwordInput and confirmInput; each is fetched
     * under its own id, so they are four separate views.
     */
    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final TextView emailError;

    public final View phoneDivider;

    public final View addressDivider;

    public final View cardDivider;

    /**
     * A ContentLoadingProgressBar, whose show and hide calls may delay appearing or keep the bar
     * visible for a minimum time instead of switching at once.
     */
    public final ContentLoadingProgressBar progressBar;

    /**
     * A second ConstraintLayout found among the root's descendants; it is separate from the
     * private root field even though both have the same type.
     */
    public final ConstraintLayout contentLayout;

    public final TextInputEditText passwordInput;

    public final TextInputLayout passwordLayout;

    public final TextView passwordError;

    public final TextInputEditText confirmInput;

    public final TextInputLayout confirmLayout;

    public final TextView confirmError;

    public final AppCompatImageView actionIcon;

    /**
     * TextView fields accept any subclass at runtime, such as AppCompatTextView, since the
     * assignment in bind only needs the found view to be a TextView.
     */
    public final TextView actionLabel;

    public final TextView footerLabel;

    /**
     * A ConstraintLayout Group: changing its visibility or elevation is applied to every view it
     * references in the layout.
     */
    public final Group detailsGroup;

    public final TextView detailsLabel;

    /**
     * primaryButton, secondaryButton and tertiaryButton are looked up under three different ids,
     * so they refer to three distinct views.
     */
    public final AppCompatButton primaryButton;

    public final AppCompatButton secondaryButton;

    public final TextView helpLabel;

    /**
     * The androidx.appcompat Toolbar type, not the framework android.widget.Toolbar; a framework
     * Toolbar under this id would fail the cast in bind.
     */
    public final Toolbar toolbar;

    public final AppCompatButton tertiaryButton;

    /**
     * Like detailsGroup, this Group carries no content of its own, only references to other views.
     */
    public final Group optionsGroup;

    public final TextView optionsLabel;

    /**
     * Only stores references and performs no checks of its own, relying on bind to pass non-null
     * views in exactly this parameter order, which matches the field order. Swapping two arguments
     * of the same type, such as two TextViews, would still compile and silently mix up the fields.
     */
    private FormBinding(ConstraintLayout root, TextView subtitle, AppCompatImageView avatar,
            FrameLayout photoFrame, AppCompatImageView closeIcon, TextInputEditText nameInput,
            TextInputLayout nameLayout, TextView nameError, TextView nameHint,
            AppCompatImageView emailIcon, TextView emailLabel, View emailDivider,
            TextInputEditText emailInput, TextInputLayout emailLayout, TextView emailError,
            View phoneDivider, View addressDivider, View cardDivider, ContentLoadingProgressBar progressBar,
            ConstraintLayout contentLayout, TextInputEditText passwordInput,
            TextInputLayout passwordLayout, TextView passwordError, TextInputEditText confirmInput,
            TextInputLayout confirmLayout, TextView confirmError, AppCompatImageView actionIcon,
            TextView actionLabel, TextView footerLabel, Group detailsGroup, TextView detailsLabel,
            AppCompatButton primaryButton, AppCompatButton secondaryButton, TextView helpLabel,
            Toolbar toolbar, AppCompatButton tertiaryButton, Group optionsGroup,
            TextView optionsLabel) {
        this.root = root;
        this.subtitle = subtitle;
        this.avatar = avatar;
        this.photoFrame = photoFrame;
        this.closeIcon = closeIcon;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.nameError = nameError;
        this.nameHint = nameHint;
        this.emailIcon = emailIcon;
        this.emailLabel = emailLabel;
        this.emailDivider = emailDivider;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.emailError = emailError;
        this.phoneDivider = phoneDivider;
        this.addressDivider = addressDivider;
        this.cardDivider = cardDivider;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.passwordError = passwordError;
        this.confirmInput = confirmInput;
        this.confirmLayout = confirmLayout;
        this.confirmError = confirmError;
        this.actionIcon = actionIcon;
        this.actionLabel = actionLabel;
        this.footerLabel = footerLabel;
        this.detailsGroup = detailsGroup;
        this.detailsLabel = detailsLabel;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.helpLabel = helpLabel;
        this.toolbar = toolbar;
        this.tertiaryButton = tertiaryButton;
        this.optionsGroup = optionsGroup;
        this.optionsLabel = optionsLabel;
    }

    /**
     * Returns the root stored at construction, the same object passed to bind, typed as
     * ConstraintLayout through the covariant return that ViewBinding's getRoot allows.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Resolves each required child under rootView, checking for null right after every lookup, and
     * constructs the binding only at the innermost level. ViewBindings.findChildViewById searches
     * within the children of rootView and returns null when rootView is not a ViewGroup, so
     * passing a leaf view makes the first lookup fail and the exception name the subtitle id.
     */
    public static FormBinding bind(View rootView) {
        // Always holds the id of the most recent lookup; because it is assigned before each
        // search, when the chain falls through it names the first view that was missing.
        int id;
        {
            // The extra braces only scope this first assignment and change nothing at runtime.
            id = TertiaryIds.subtitle;
        }
        // First lookup; if subtitle is absent, none of the later ids are tried and control drops
        // straight to the error at the end of the method.
        TextView subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle != null) {
            id = TertiaryIds.avatar;
            // Example: if the layout lacks the avatar id, subtitle succeeds, id is now
            // TertiaryIds.avatar, this search returns null, every enclosing if is skipped, and the
            // thrown message names the avatar resource.
            AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = TertiaryIds.photoFrame;
                // The search covers the whole subtree of each child of the root, not only direct
                // children, and if the id occurs more than once it returns the first match in
                // child order.
                FrameLayout photoFrame = ViewBindings.findChildViewById(rootView, id);
                if (photoFrame != null) {
                    id = TertiaryIds.closeIcon;
                    AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
                    if (closeIcon != null) {
                        id = TertiaryIds.nameInput;
                        TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
                        if (nameInput != null) {
                            id = TertiaryIds.nameLayout;
                            TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
                            if (nameLayout != null) {
                                id = TertiaryIds.nameError;
                                TextView nameError = ViewBindings.findChildViewById(rootView, id);
                                if (nameError != null) {
                                    id = TertiaryIds.nameHint;
                                    TextView nameHint = ViewBindings.findChildViewById(rootView, id);
                                    if (nameHint != null) {
                                        id = TertiaryIds.emailIcon;
                                        // The order of these lookups decides which id is reported
                                        // when several are missing: with both emailIcon and
                                        // optionsLabel absent, only emailIcon appears in the
                                        // message, and the next one surfaces only after that is
                                        // present.
                                        AppCompatImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
                                        if (emailIcon != null) {
                                            id = TertiaryIds.emailLabel;
                                            TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
                                            if (emailLabel != null) {
                                                id = TertiaryIds.emailDivider;
                                                View emailDivider = ViewBindings.findChildViewById(rootView, id);
                                                if (emailDivider != null) {
                                                    id = TertiaryIds.emailInput;
                                                    TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
                                                    if (emailInput != null) {
                                                        id = TertiaryIds.emailLayout;
                                                        TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (emailLayout != null) {
                                                            id = TertiaryIds.emailError;
                                                            TextView emailError = ViewBindings.findChildViewById(rootView, id);
                                                            if (emailError != null) {
                                                                id = TertiaryIds.phoneDivider;
                                                                View phoneDivider = ViewBindings.findChildViewById(rootView, id);
                                                                if (phoneDivider != null) {
                                                                    id = TertiaryIds.addressDivider;
                                                                    View addressDivider = ViewBindings.findChildViewById(rootView, id);
                                                                    if (addressDivider != null) {
                                                                        id = TertiaryIds.cardDivider;
                                                                        View cardDivider = ViewBindings.findChildViewById(rootView, id);
                                                                        if (cardDivider != null) {
                                                                            id = TertiaryIds.progressBar;
                                                                            // The ContentLoadingProgressBar type is enforced
                                                                            // here; a plain ProgressBar under this id passes no
                                                                            // null check problem but fails the assignment with
                                                                            // ClassCastException.
                                                                            ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                                            if (progressBar != null) {
                                                                                id = TertiaryIds.contentLayout;
                                                                                // Found by id among the root's children and their
                                                                                // subtrees, so it can never resolve to rootView
                                                                                // itself, even if rootView carries the same id.
                                                                                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                if (contentLayout != null) {
                                                                                    id = TertiaryIds.passwordInput;
                                                                                    TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (passwordInput != null) {
                                                                                        id = TertiaryIds.passwordLayout;
                                                                                        TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (passwordLayout != null) {
                                                                                            id = TertiaryIds.passwordError;
                                                                                            TextView passwordError = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (passwordError != null) {
                                                                                                id = TertiaryIds.confirmInput;
                                                                                                TextInputEditText confirmInput = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (confirmInput != null) {
                                                                                                    id = TertiaryIds.confirmLayout;
                                                                                                    TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (confirmLayout != null) {
                                                                                                        id = TertiaryIds.confirmError;
                                                                                                        TextView confirmError = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (confirmError != null) {
                                                                                                            id = TertiaryIds.actionIcon;
                                                                                                            AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (actionIcon != null) {
                                                                                                                id = TertiaryIds.actionLabel;
                                                                                                                TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (actionLabel != null) {
                                                                                                                    id = TertiaryIds.footerLabel;
                                                                                                                    TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (footerLabel != null) {
                                                                                                                        id = TertiaryIds.detailsGroup;
                                                                                                                        // A Group must exist in the hierarchy as a child
                                                                                                                        // view to be found here, exactly like any visible
                                                                                                                        // view.
                                                                                                                        Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (detailsGroup != null) {
                                                                                                                            id = TertiaryIds.detailsLabel;
                                                                                                                            TextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (detailsLabel != null) {
                                                                                                                                id = TertiaryIds.primaryButton;
                                                                                                                                AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (primaryButton != null) {
                                                                                                                                    id = TertiaryIds.secondaryButton;
                                                                                                                                    AppCompatButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (secondaryButton != null) {
                                                                                                                                        id = TertiaryIds.helpLabel;
                                                                                                                                        TextView helpLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (helpLabel != null) {
                                                                                                                                            id = TertiaryIds.toolbar;
                                                                                                                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (toolbar != null) {
                                                                                                                                                id = TertiaryIds.tertiaryButton;
                                                                                                                                                AppCompatButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tertiaryButton != null) {
                                                                                                                                                    id = TertiaryIds.optionsGroup;
                                                                                                                                                    Group optionsGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (optionsGroup != null) {
                                                                                                                                                        id = TertiaryIds.optionsLabel;
                                                                                                                                                        // Last lookup; reaching its null check means every
                                                                                                                                                        // earlier view was found.
                                                                                                                                                        TextView optionsLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (optionsLabel != null) {
                                                                                                                                                            // All checks passed; the root is cast to
                                                                                                                                                            // ConstraintLayout here, so a root of any other
                                                                                                                                                            // class throws ClassCastException only now, after
                                                                                                                                                            // every lookup has run. Arguments follow the
                                                                                                                                                            // constructor's parameter order exactly.
                                                                                                                                                            return new FormBinding((ConstraintLayout) rootView, subtitle, avatar, photoFrame, closeIcon, nameInput, nameLayout, nameError, nameHint, emailIcon, emailLabel, emailDivider, emailInput, emailLayout, emailError, phoneDivider, addressDivider, cardDivider, progressBar, contentLayout, passwordInput, passwordLayout, passwordError, confirmInput, confirmLayout, confirmError, actionIcon, actionLabel, footerLabel, detailsGroup, detailsLabel, primaryButton, secondaryButton, helpLabel, toolbar, tertiaryButton, optionsGroup, optionsLabel);
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its full resource name for the message; if the id is unknown to these resources it
        // throws Resources.NotFoundException instead of the exception below.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown rather than returned as null, so callers never receive a partly
        // filled binding; the message is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
