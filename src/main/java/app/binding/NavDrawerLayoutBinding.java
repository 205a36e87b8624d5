/*
 * Binds a drawer screen whose root FullDrawerLayout holds a scrim view and an included nav_drawer
 * layout, which has its own nested binding. This binding declares one local field, and the nested
 * navDrawer binding is field 0. invalidateAll, executeBindings and hasPendingBindings each act on
 * this binding's flags first and then make the same call on navDrawer. The drawer content is
 * therefore invalidated, rebound and checked together with its container.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.utils.FullDrawerLayout;

public class NavDrawerLayoutBinding extends DrawerLayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table has three slots, matching the count given to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 is the root's slot: the root contains the nav_drawer include, whose binding
        // lands in slot 2 and is later cast to NavDrawerContentBindingBase.
        includes.setIncludes(0
                , new String[]{"nav_drawer"}
                , new int[]{2}
                , new int[]{R.layout.nav_drawer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrim_view, 1);
    }

    private long mDirtyFlags = -1L;

    public NavDrawerLayoutBinding(DataBindingComponent bindingComponent, View root0) {
        this(bindingComponent, root0, mapBindings(bindingComponent, root0, 3, includes, sViewsWithIds));
    }

    /**
     * Handles changes reported by navDrawer. A fieldId of 0 sets bit 0x1 and returns true to
     * report the change; any other fieldId is ignored and returns false.
     */
    private boolean onNavDrawerChanged(NavDrawerContentBindingBase Navdrawer, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onNavDrawerChanged((NavDrawerContentBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.navDrawer);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is separate from the 0x1 bit that navDrawer changes set, and either bit
            // makes hasPendingBindings true.
            mDirtyFlags = 2L;
        }
        navDrawer.invalidateAll();
        requestRebind();
    }

    private NavDrawerLayoutBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        super(bindingComponent, root0, 1
                , (FullDrawerLayout) bindings[0]
                , (View) bindings[1]
                , (NavDrawerContentBindingBase) bindings[2]
        );
        this.drawerLayout.setTag(null);
        setContainedBinding(this.navDrawer);
        setRootTag(root0);
        // navDrawer must already be assigned, because invalidateAll() calls into it.
        invalidateAll();
    }
}
