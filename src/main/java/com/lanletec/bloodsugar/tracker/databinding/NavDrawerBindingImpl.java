/*
 * Connects NavDrawerBinding's fields to the views of an inflated nav_drawer layout and performs a
 * binding pass with nothing to bind. View ids map to slots 1 to 15. mapBindings fills a 16-entry
 * array whose slot 0 is the root RelativeLayout, and the private constructor casts each slot into
 * the matching superclass argument. No variables or observed fields exist, so invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear mDirtyFlags under the object
 * lock. When this binding is included by MainHomeactivityBindingImpl, that parent drives these
 * calls.
 */
package com.lanletec.bloodsugar.tracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanletec.bloodsugar.tracker.R;

public class NavDrawerBindingImpl extends NavDrawerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        
        sViewsWithIds = new android.util.SparseIntArray();
        // These are slot numbers, not view ids; with slot 0 taken by the root, the array needs 16
        // entries.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.cardPro, 3);
        sViewsWithIds.put(R.id.card, 4);
        sViewsWithIds.put(R.id.txtTitle, 5);
        sViewsWithIds.put(R.id.llSettings, 6);
        sViewsWithIds.put(R.id.llViewReport, 7);
        sViewsWithIds.put(R.id.llBackupRestore, 8);
        sViewsWithIds.put(R.id.llApplock, 9);
        sViewsWithIds.put(R.id.switchAppLock, 10);
        sViewsWithIds.put(R.id.llShare, 11);
        sViewsWithIds.put(R.id.llRate, 12);
        sViewsWithIds.put(R.id.llPolicy, 13);
        sViewsWithIds.put(R.id.llTerms, 14);
        sViewsWithIds.put(R.id.version, 15);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Begins at -1 so the binding counts as pending until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public NavDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private NavDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in superclass order, so card comes first although it sits in slot 4.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used on the root before setRootTag attaches this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
