/*
 * Binds a drawer row whose root LinearLayout is also exposed as contentLayout, plus one id-marked
 * TextView. With no observables or variables, the binding lifecycle only toggles mDirtyFlags:
 * invalidateAll sets it to 1 and asks for a rebind, executeBindings sets it to 0, and
 * hasPendingBindings reports whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanletec.bloodsugar.tracker.R;

public class DrawerRowBinding extends DrawerRowBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.label_text, 1);
    }

    private long mDirtyFlags = -1L;

    public DrawerRowBinding(DataBindingComponent bindingComponent, View root0) {
        // Two slots: slot 0 is the root and slot 1 is label_text.
        this(bindingComponent, root0, mapBindings(bindingComponent, root0, 2, includes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private DrawerRowBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // The root in slot 0 is passed up as contentLayout, so no separate private root field is
        // kept here, unlike the layouts that store rootLayout.
        super(bindingComponent, root0, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.contentLayout.setTag(null);
        setRootTag(root0);
        // This runs last, once all fields are assigned. It marks everything dirty and calls requestRebind().
        invalidateAll();
    }
}
