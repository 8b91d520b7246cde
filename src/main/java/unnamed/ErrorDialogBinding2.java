/*
 * View binding for an error dialog layout rooted in a ConstraintLayout, holding a title, an
 * HtmlTextView message, a Lottie animation, a Barrier, and retry, cancel and help buttons. bind
 * resolves all seven children by id, stops at the first one that is missing, and constructs the
 * binding only when every one was found. The private constructor just stores the views and checks
 * none of them.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lansanor.android.emsp.view_legacy.HtmlTextView;

public final class ErrorDialogBinding2 implements ViewBinding {
    /**
     * The root passed to bind, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    /**
     * A Barrier is a ConstraintLayout helper with no content of its own, yet bind still requires
     * it, so a layout without it fails to bind.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AppCompatButton cancelButton;

    @NonNull
    public final AppCompatButton helpButton;

    @NonNull
    public final HtmlTextView messageText;

    @NonNull
    public final AppCompatButton retryButton;

    @NonNull
    public final TextView titleText;

    private ErrorDialogBinding2(@NonNull ConstraintLayout rootView,
        @NonNull Barrier barrier, @NonNull LottieAnimationView animationView,
        @NonNull AppCompatButton retryButton, @NonNull AppCompatButton cancelButton,
        @NonNull AppCompatButton helpButton, @NonNull HtmlTextView messageText,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.animationView = animationView;
        this.retryButton = retryButton;
        this.cancelButton = cancelButton;
        this.helpButton = helpButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first absent child; rootView must be a
     * ConstraintLayout for the final cast to succeed.
     */
    @NonNull
    public static ErrorDialogBinding2 bind(@NonNull View rootView) {
        // Looks up each required child view in turn and reports the first one that is missing.
        int id;
        missingId: {
            // The current id is saved before each lookup; after a break it holds the id of the
            // child that was not found, which the code after the block reports.
            id = ActionIds.barrier;
            Barrier barrier = ((Barrier) ViewBindings.findChildViewById(rootView, id));
            if (barrier == null) {
                break missingId;
            }

            id = ActionIds.animationView;
            // The cast to LottieAnimationView fails with ClassCastException if the id resolves to
            // some other view class.
            LottieAnimationView animationView = ((LottieAnimationView) ViewBindings.findChildViewById(rootView, id));
            if (animationView == null) {
                break missingId;
            }

            id = ActionIds.retryButton;
            AppCompatButton retryButton = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
            if (retryButton == null) {
                break missingId;
            }

            id = ActionIds.cancelButton;
            AppCompatButton cancelButton = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
            if (cancelButton == null) {
                break missingId;
            }

            id = ActionIds.helpButton;
            AppCompatButton helpButton = ((AppCompatButton) ViewBindings.findChildViewById(rootView, id));
            if (helpButton == null) {
                break missingId;
            }

            id = ActionIds.messageText;
            HtmlTextView messageText = ((HtmlTextView) ViewBindings.findChildViewById(rootView, id));
            if (messageText == null) {
                break missingId;
            }

            id = ActionIds.subtitle;
            TextView titleText = ((TextView) ViewBindings.findChildViewById(rootView, id));
            if (titleText == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views.
            return new ErrorDialogBinding2((ConstraintLayout) rootView, barrier, animationView,
                retryButton, cancelButton, helpButton, messageText, titleText);
        }
        // getResourceName yields the id's full resource name for the message; for an id unknown to
        // the resources it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
