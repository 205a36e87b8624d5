/*
 * Binds a row with a LinearLayout root and one id-marked TextView, toolbar_title, and passes both
 * to its LinearTextBinding parent. With no observables, invalidateAll sets mDirtyFlags to 1 and
 * asks for a rebind, executeBindings resets it to 0, and hasPendingBindings reports whether it is
 * nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanletec.bloodsugar.tracker.R;

public class ToolbarRowBinding extends LinearTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * toolbar_title takes slot 1, after the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title, 1);
    }

    /**
     * Every bit is set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
     */
    private long mDirtyFlags = -1L;

    public ToolbarRowBinding(DataBindingComponent bindingComponent, View root0) {
        // Two slots: the root and toolbar_title.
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

    private ToolbarRowBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        super(bindingComponent, root0, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
        );
        // container's tag is cleared before setRootTag(root0) tags the root. invalidateAll runs
        // last, once every field is in place.
        this.container.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
}
