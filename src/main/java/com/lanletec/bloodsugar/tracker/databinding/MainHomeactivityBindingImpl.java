/*
 * Binds the drawer-based home layout and keeps its included navigation drawer binding in step with
 * it. The constructor maps the view tree into a three-slot array and registers the drawer include
 * as a contained binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each handle this binding's own state and then forward to that include. mDirtyFlags is the shared
 * state: invalidateAll and onChangeNavDrawer set bits under the object lock, and executeBindings
 * clears it before rebinding the include.
 */
package com.lanletec.bloodsugar.tracker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanletec.bloodsugar.tracker.R;

public class MainHomeactivityBindingImpl extends MainHomeactivityBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, holds one include: the nav_drawer layout, whose binding lands in array
        // slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"nav_drawer"},
            new int[] {2},
            new int[] {R.layout.nav_drawer});
        sViewsWithIds = new android.util.SparseIntArray();
        // includeMain is found by id and stored in slot 1, then passed on as a plain View.
        sViewsWithIds.put(R.id.includeMain, 1);
    }

    private long mDirtyFlags = -1L;

    public MainHomeactivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainHomeactivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 gives onFieldChange the single id 0, which is used for
        // navDrawer.
        super(bindingComponent, root, 1
            , (com.lanletec.bloodsugar.tracker.utils.FullDrawerLayout) bindings[0]
            , (android.view.View) bindings[1]
            , (com.lanletec.bloodsugar.tracker.databinding.NavDrawerBinding) bindings[2]
            );
        this.drawerLayout.setTag(null);
        // Links the include to this parent so the include's rebind requests go through this
        // binding.
        setContainedBinding(this.navDrawer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        navDrawer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (navDrawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        navDrawer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNavDrawer((com.lanletec.bloodsugar.tracker.databinding.NavDrawerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavDrawer(com.lanletec.bloodsugar.tracker.databinding.NavDrawerBinding NavDrawer, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 marks an include change, kept apart from the 0x2 bit that
                    // invalidateAll sets.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the include runs, so a change reported during
            // executeBindingsOn stays set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(navDrawer);
    }
}
