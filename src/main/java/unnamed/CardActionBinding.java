/*
 * View binding for a card layout whose root is a ConstraintLayout holding an image, a title, a
 * subtitle, a close button and two action buttons. bind looks up every child by its ActionIds id
 * and fails fast on the first one that is absent. It builds the binding only after all lookups
 * succeed, so a constructed instance has all six views set.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardActionBinding implements ViewBinding {
    /**
     * Kept private and typed as ConstraintLayout; callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton closeButton;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private CardActionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton closeButton, @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton, @NonNull AppCompatImageView image, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a ConstraintLayout, or the cast at the end throws ClassCastException even
     * after every lookup has succeeded.
     */
    @NonNull
    public static CardActionBinding bind(@NonNull View rootView) {
        // Looks up each required child view in turn and reports the first one that is missing.
        int id;
        missingId: {
            // id is assigned before each lookup so that, when a lookup breaks out of the labelled
            // block, id still names the view that was not found.
            id = ActionIds.image;
            // If a view is found under this id but has another class, the cast throws
            // ClassCastException instead of the missing-view error.
            AppCompatImageView image = ((AppCompatImageView) ViewBindings.findChildViewById(rootView, id));
            if (image == null) {
                break missingId;
            }

            id = ActionIds.title;
            TextView title = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (title == null) {
                break missingId;
            }

            id = ActionIds.closeButton;
            AppCompatImageButton closeButton = ((AppCompatImageButton) ViewBindings.findChildViewById(rootView, id));
            if (closeButton == null) {
                break missingId;
            }

            id = ActionIds.primaryButton;
            AppCompatButton primaryButton = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
            if (primaryButton == null) {
                break missingId;
            }

            id = ActionIds.secondaryButton;
            AppCompatButton secondaryButton = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
            if (secondaryButton == null) {
                break missingId;
            }

            id = ActionIds.subtitle;
            TextView subtitle = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (subtitle == null) {
                break missingId;
            }

            return new CardActionBinding((ConstraintLayout) rootView, closeButton, primaryButton,
                    secondaryButton, image, subtitle, title);
        }
        // Reached only by a break. The lookup order decides what is reported: if title and
        // subtitle are both missing, the message names title, because it is checked earlier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
