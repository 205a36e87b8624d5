/*
 * Data binding class for the in-app purchase layout. It exposes the view pager and the dots
 * indicator, both found by mapBindings. It declares no variables and watches no observables, so
 * executeBindings has nothing to do, and every variable or field change is refused.
 */
package com.lanletec.bloodsugar.tracker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.lanletec.bloodsugar.tracker.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Binding of activity_in_app_purchase_ads_free: the page slider and its dots.
 */
public class ActivityInAppPurchaseAdsFreeBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.dots_indicator, 2);
    }

    public final ViewPager viewpager;
    public final DotsIndicator dotsIndicator;

    public ActivityInAppPurchaseAdsFreeBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two mapped views. null means the layout has no include
        // bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityInAppPurchaseAdsFreeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches.
        super(bindingComponent, root, 0);
        this.viewpager = (ViewPager) bindings[1];
        this.dotsIndicator = (DotsIndicator) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no declared variables, every id is rejected, and false tells the caller nothing was
        // set.
        return false;
    }
}
