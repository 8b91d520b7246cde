/*
 * Base FrameLayout that inflates a subclass-supplied layout into itself from every constructor.
 * Once inflation from XML finishes, it hands that view to the subclass. Each instance creates a
 * Handler on the constructing thread's Looper for posting work.
 */
package com.brinovia.kontocloud.uicomponents.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class CompoundView extends FrameLayout {

    private View view;

    private Handler uiHandler = new Handler();

    public CompoundView(Context context) {
        super(context);

        initializeViews();
    }

    public CompoundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeViews();
    }

    public CompoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initializeViews();
    }

    /**
     * This runs inside the constructors, so getLayoutId is called before subclass fields are
     * initialized and should return a constant.
     */
    private void initializeViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        // With this view as the root, inflate attaches the layout and returns this view itself,
        // not the layout's top element.
        view = inflater.inflate(getLayoutId(), this);
    }

    protected abstract int getLayoutId();

    protected Handler getUiHandler() {
        return uiHandler;
    }

    /**
     * Android calls onFinishInflate only when the view is inflated from XML, so views created in
     * code never receive onViewCreated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        onViewCreated(view);
    }

    protected abstract void onViewCreated(View view);

}
