/*
 * Ties one tariff card's layout to typed fields. inflate creates the card from
 * R.layout.item_tariff and hands its root to bind. bind looks up each of the 29 required child
 * views by id and passes them, with the root, to the private constructor. A caller that already
 * holds an inflated card view can call bind directly. Nothing is optional: one missing id aborts
 * the whole bind, and no binding is returned.
 */
package unnamed;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lansanor.android.emsp.R;
/**
 * View binding of item_tariff.xml (one tariff card of the tariff carousel). Written out because its
 * fields keep the ids' leading capitals (ACPriceTextView, CPOExclusionLayout, ...), as the adapter
 * reads them.
 */
public final class ItemTariffBinding implements ViewBinding {

    /**
     * The card's outermost view. It is kept private and handed out only through getRoot, and it is
     * a LinearLayout because bind casts the root to that type.
     */
    private final LinearLayout rootView;
    /**
     * Every field below is public and final: the adapter reads them directly, and the constructor
     * sets each one exactly once, from a view that bind has already checked to be non-null.
     */
    public final com.airbnb.lottie.LottieAnimationView motionAnimation;
    public final android.widget.TextView specialTariffBadge;
    public final android.widget.TextView textTariffName;
    public final android.widget.TextView textTariffDescription;
    public final android.widget.TextView textTariffPrimeCap;
    public final android.widget.TextView textMaximumCap;
    public final android.widget.TextView signUpFeeTextView;
    /**
     * The three feature slots each pair an icon with its text, numbered 1 to 3 in the layout's
     * ids.
     */
    public final android.widget.ImageView feature1;
    public final android.widget.TextView feature1Text;
    public final android.widget.ImageView feature2;
    public final android.widget.TextView feature2Text;
    public final android.widget.ImageView feature3;
    public final android.widget.TextView feature3Text;
    /**
     * Four price rows follow the same triple of amount, unit and suffix views: ACPrice, DCPrice,
     * ionityPrice and selectedPartnersPrice. Only the suffix is an HtmlTextView; the amount and
     * unit are plain TextViews.
     */
    public final android.widget.TextView ACPriceTextView;
    public final android.widget.TextView ACPriceUnitTextView;
    public final com.lansanor.android.emsp.view_legacy.HtmlTextView ACPriceSuffixTextView;
    public final android.widget.TextView DCPriceTextView;
    public final android.widget.TextView DCPriceUnitTextView;
    public final com.lansanor.android.emsp.view_legacy.HtmlTextView DCPriceSuffixTextView;
    public final android.widget.TextView ionityPriceTextView;
    public final android.widget.TextView ionityPriceUnitTextView;
    public final com.lansanor.android.emsp.view_legacy.HtmlTextView ionityPriceSuffixTextView;
    public final android.widget.TextView selectedPartnersPriceTextView;
    public final android.widget.TextView selectedPartnersPriceUnitTextView;
    public final com.lansanor.android.emsp.view_legacy.HtmlTextView selectedPartnersPriceSuffixTextView;
    public final android.widget.ImageView aboutImageView;
    /**
     * CPOExclusionLayout is a ConstraintLayout, the only container among the fields. Its children
     * are not bound here, so reaching them needs a lookup on this view.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout CPOExclusionLayout;
    public final android.widget.TextView labelTariffHint;
    /**
     * tariff is the card's only Button, and it is looked up last in bind.
     */
    public final android.widget.Button tariff;

    /**
     * Private, so bind is the only way to create a binding. The constructor does no null checks of
     * its own and relies on bind having rejected every missing view. The parameter order must
     * match the call in bind exactly: many neighbouring parameters share the TextView type, so a
     * swap would still compile.
     */
    private ItemTariffBinding(LinearLayout rootView, com.airbnb.lottie.LottieAnimationView motionAnimation, android.widget.TextView specialTariffBadge, android.widget.TextView textTariffName, android.widget.TextView textTariffDescription, android.widget.TextView textTariffPrimeCap, android.widget.TextView textMaximumCap, android.widget.TextView signUpFeeTextView, android.widget.ImageView feature1, android.widget.TextView feature1Text, android.widget.ImageView feature2, android.widget.TextView feature2Text, android.widget.ImageView feature3, android.widget.TextView feature3Text, android.widget.TextView ACPriceTextView, android.widget.TextView ACPriceUnitTextView, com.lansanor.android.emsp.view_legacy.HtmlTextView ACPriceSuffixTextView, android.widget.TextView DCPriceTextView, android.widget.TextView DCPriceUnitTextView, com.lansanor.android.emsp.view_legacy.HtmlTextView DCPriceSuffixTextView, android.widget.TextView ionityPriceTextView, android.widget.TextView ionityPriceUnitTextView, com.lansanor.android.emsp.view_legacy.HtmlTextView ionityPriceSuffixTextView, android.widget.TextView selectedPartnersPriceTextView, android.widget.TextView selectedPartnersPriceUnitTextView, com.lansanor.android.emsp.view_legacy.HtmlTextView selectedPartnersPriceSuffixTextView, android.widget.ImageView aboutImageView, androidx.constraintlayout.widget.ConstraintLayout CPOExclusionLayout, android.widget.TextView labelTariffHint, android.widget.Button tariff) {
        this.rootView = rootView;
        this.motionAnimation = motionAnimation;
        this.specialTariffBadge = specialTariffBadge;
        this.textTariffName = textTariffName;
        this.textTariffDescription = textTariffDescription;
        this.textTariffPrimeCap = textTariffPrimeCap;
        this.textMaximumCap = textMaximumCap;
        this.signUpFeeTextView = signUpFeeTextView;
        this.feature1 = feature1;
        this.feature1Text = feature1Text;
        this.feature2 = feature2;
        this.feature2Text = feature2Text;
        this.feature3 = feature3;
        this.feature3Text = feature3Text;
        this.ACPriceTextView = ACPriceTextView;
        this.ACPriceUnitTextView = ACPriceUnitTextView;
        this.ACPriceSuffixTextView = ACPriceSuffixTextView;
        this.DCPriceTextView = DCPriceTextView;
        this.DCPriceUnitTextView = DCPriceUnitTextView;
        this.DCPriceSuffixTextView = DCPriceSuffixTextView;
        this.ionityPriceTextView = ionityPriceTextView;
        this.ionityPriceUnitTextView = ionityPriceUnitTextView;
        this.ionityPriceSuffixTextView = ionityPriceSuffixTextView;
        this.selectedPartnersPriceTextView = selectedPartnersPriceTextView;
        this.selectedPartnersPriceUnitTextView = selectedPartnersPriceUnitTextView;
        this.selectedPartnersPriceSuffixTextView = selectedPartnersPriceSuffixTextView;
        this.aboutImageView = aboutImageView;
        this.CPOExclusionLayout = CPOExclusionLayout;
        this.labelTariffHint = labelTariffHint;
        this.tariff = tariff;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's real type
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates a fresh card. The layout is inflated with attachToRoot false and added by hand
     * afterwards, because with true LayoutInflater would return parent instead of the card root,
     * and bind needs the root. parent is still passed so that layout params are generated for the
     * root; with a null parent they are not. With a null parent and attachToParent true, the call
     * fails at addView with a NullPointerException.
     */
    public static ItemTariffBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tariff, parent, false);
        if (attachToParent) {
            // Adds the card as parent's last child.
            parent.addView(root);
        }
        // Any view missing from the inflated layout surfaces here as bind's NullPointerException.
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view that is missing.
     */
    public static ItemTariffBinding bind(View rootView) {
        // Each lookup below follows one pattern: ViewBindings.findChildViewById searches the views
        // under rootView (not rootView itself), and a null result stops bind at once. The checks
        // run in field order, so when several ids are missing, the message names the first one in
        // this sequence, not in the layout. For example, with only specialTariffBadge absent,
        // motionAnimation is found and the throw reads "Missing required view with ID:
        // <package>:id/specialTariffBadge", in the form Resources.getResourceName gives.
        com.airbnb.lottie.LottieAnimationView motionAnimation = ViewBindings.findChildViewById(rootView, R.id.motionAnimation);
        if (motionAnimation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.motionAnimation));
        }
        // findChildViewById returns whatever type the assignment asks for without checking it. A
        // view with this id that is not a TextView therefore fails with a ClassCastException here,
        // not with the missing-view message.
        android.widget.TextView specialTariffBadge = ViewBindings.findChildViewById(rootView, R.id.specialTariffBadge);
        if (specialTariffBadge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.specialTariffBadge));
        }
        android.widget.TextView textTariffName = ViewBindings.findChildViewById(rootView, R.id.textTariffName);
        if (textTariffName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textTariffName));
        }
        android.widget.TextView textTariffDescription = ViewBindings.findChildViewById(rootView, R.id.textTariffDescription);
        if (textTariffDescription == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textTariffDescription));
        }
        android.widget.TextView textTariffPrimeCap = ViewBindings.findChildViewById(rootView, R.id.textTariffPrimeCap);
        if (textTariffPrimeCap == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textTariffPrimeCap));
        }
        android.widget.TextView textMaximumCap = ViewBindings.findChildViewById(rootView, R.id.textMaximumCap);
        if (textMaximumCap == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.textMaximumCap));
        }
        android.widget.TextView signUpFeeTextView = ViewBindings.findChildViewById(rootView, R.id.signUpFeeTextView);
        if (signUpFeeTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.signUpFeeTextView));
        }
        // feature1 must be an ImageView, unlike its TextView neighbours; the same holds for
        // feature2 and feature3 below.
        android.widget.ImageView feature1 = ViewBindings.findChildViewById(rootView, R.id.feature1);
        if (feature1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feature1));
        }
        android.widget.TextView feature1Text = ViewBindings.findChildViewById(rootView, R.id.feature1Text);
        if (feature1Text == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feature1Text));
        }
        android.widget.ImageView feature2 = ViewBindings.findChildViewById(rootView, R.id.feature2);
        if (feature2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feature2));
        }
        android.widget.TextView feature2Text = ViewBindings.findChildViewById(rootView, R.id.feature2Text);
        if (feature2Text == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feature2Text));
        }
        android.widget.ImageView feature3 = ViewBindings.findChildViewById(rootView, R.id.feature3);
        if (feature3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feature3));
        }
        android.widget.TextView feature3Text = ViewBindings.findChildViewById(rootView, R.id.feature3Text);
        if (feature3Text == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feature3Text));
        }
        // From here the four price rows are looked up amount, then unit, then suffix. This is the
        // same order as the fields and the constructor parameters, which keeps the three lists
        // easy to compare when a view is added.
        android.widget.TextView ACPriceTextView = ViewBindings.findChildViewById(rootView, R.id.ACPriceTextView);
        if (ACPriceTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ACPriceTextView));
        }
        android.widget.TextView ACPriceUnitTextView = ViewBindings.findChildViewById(rootView, R.id.ACPriceUnitTextView);
        if (ACPriceUnitTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ACPriceUnitTextView));
        }
        // The suffix lookups expect an HtmlTextView. A plain TextView under this id passes the
        // null check and then fails the type cast.
        com.lansanor.android.emsp.view_legacy.HtmlTextView ACPriceSuffixTextView = ViewBindings.findChildViewById(rootView, R.id.ACPriceSuffixTextView);
        if (ACPriceSuffixTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ACPriceSuffixTextView));
        }
        android.widget.TextView DCPriceTextView = ViewBindings.findChildViewById(rootView, R.id.DCPriceTextView);
        if (DCPriceTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.DCPriceTextView));
        }
        android.widget.TextView DCPriceUnitTextView = ViewBindings.findChildViewById(rootView, R.id.DCPriceUnitTextView);
        if (DCPriceUnitTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.DCPriceUnitTextView));
        }
        com.lansanor.android.emsp.view_legacy.HtmlTextView DCPriceSuffixTextView = ViewBindings.findChildViewById(rootView, R.id.DCPriceSuffixTextView);
        if (DCPriceSuffixTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.DCPriceSuffixTextView));
        }
        android.widget.TextView ionityPriceTextView = ViewBindings.findChildViewById(rootView, R.id.ionityPriceTextView);
        if (ionityPriceTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ionityPriceTextView));
        }
        android.widget.TextView ionityPriceUnitTextView = ViewBindings.findChildViewById(rootView, R.id.ionityPriceUnitTextView);
        if (ionityPriceUnitTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ionityPriceUnitTextView));
        }
        com.lansanor.android.emsp.view_legacy.HtmlTextView ionityPriceSuffixTextView = ViewBindings.findChildViewById(rootView, R.id.ionityPriceSuffixTextView);
        if (ionityPriceSuffixTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ionityPriceSuffixTextView));
        }
        android.widget.TextView selectedPartnersPriceTextView = ViewBindings.findChildViewById(rootView, R.id.selectedPartnersPriceTextView);
        if (selectedPartnersPriceTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selectedPartnersPriceTextView));
        }
        android.widget.TextView selectedPartnersPriceUnitTextView = ViewBindings.findChildViewById(rootView, R.id.selectedPartnersPriceUnitTextView);
        if (selectedPartnersPriceUnitTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selectedPartnersPriceUnitTextView));
        }
        com.lansanor.android.emsp.view_legacy.HtmlTextView selectedPartnersPriceSuffixTextView = ViewBindings.findChildViewById(rootView, R.id.selectedPartnersPriceSuffixTextView);
        if (selectedPartnersPriceSuffixTextView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.selectedPartnersPriceSuffixTextView));
        }
        // aboutImageView is only checked for presence. bind sets no listeners on it or on any
        // other view; handlers are attached by whatever holds the binding.
        android.widget.ImageView aboutImageView = ViewBindings.findChildViewById(rootView, R.id.aboutImageView);
        if (aboutImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.aboutImageView));
        }
        // The search goes through all descendants, so this id is found even when the container is
        // nested inside another view group of the card.
        androidx.constraintlayout.widget.ConstraintLayout CPOExclusionLayout = ViewBindings.findChildViewById(rootView, R.id.CPOExclusionLayout);
        if (CPOExclusionLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.CPOExclusionLayout));
        }
        // labelTariffHint is required like every other view. A card layout that drops the hint
        // must therefore also drop this lookup, the field and the constructor parameter together.
        android.widget.TextView labelTariffHint = ViewBindings.findChildViewById(rootView, R.id.labelTariffHint);
        if (labelTariffHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.labelTariffHint));
        }
        // The last required view. Reaching the constructor call below means all 29 lookups
        // succeeded.
        android.widget.Button tariff = ViewBindings.findChildViewById(rootView, R.id.tariff);
        if (tariff == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tariff));
        }
        // rootView is cast to LinearLayout only now, after every child lookup. A root of another
        // type therefore fails with a ClassCastException even when all the children were present.
        // The arguments go in the constructor's parameter order.
        return new ItemTariffBinding((LinearLayout) rootView, motionAnimation, specialTariffBadge, textTariffName, textTariffDescription, textTariffPrimeCap, textMaximumCap, signUpFeeTextView, feature1, feature1Text, feature2, feature2Text, feature3, feature3Text, ACPriceTextView, ACPriceUnitTextView, ACPriceSuffixTextView, DCPriceTextView, DCPriceUnitTextView, DCPriceSuffixTextView, ionityPriceTextView, ionityPriceUnitTextView, ionityPriceSuffixTextView, selectedPartnersPriceTextView, selectedPartnersPriceUnitTextView, selectedPartnersPriceSuffixTextView, aboutImageView, CPOExclusionLayout, labelTariffHint, tariff);
    }
}
