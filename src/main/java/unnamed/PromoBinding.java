/*
 * Holds the four required child views of a layout rooted in a ConstraintLayout, resolved by the
 * static bind method in a fixed order. Each lookup is null-checked before the next; the first
 * missing one stops the chain and its resource name goes into the thrown NullPointerException,
 * otherwise the root is cast and the constructor stores the references.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lansanor.android.emsp.view_legacy.HtmlTextView;

public final class PromoBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final AppCompatButton button;

    public final HtmlTextView htmlText;

    public final LottieAnimationView animation;

    public final TextView label;

    private PromoBinding(ConstraintLayout root, AppCompatButton button, HtmlTextView htmlText,
            LottieAnimationView animation, TextView label) {
        this.root = root;
        this.button = button;
        this.htmlText = htmlText;
        this.animation = animation;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * If htmlText is missing, id already holds ActionIds.htmlText when the chain falls through, so
     * the message names that resource and the animation and label lookups never run.
     */
    public static PromoBinding bind(View rootView) {
        int id;
        {
            id = ActionIds.button;
        }
        AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ActionIds.htmlText;
            HtmlTextView htmlText = ViewBindings.findChildViewById(rootView, id);
            if (htmlText != null) {
                id = ActionIds.animation;
                LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
                if (animation != null) {
                    id = ActionIds.label;
                    TextView label = ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // The cast runs only after all four lookups succeed; a root that is not a
                        // ConstraintLayout throws ClassCastException here.
                        return new PromoBinding((ConstraintLayout) rootView, button, htmlText, animation, label);
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
