package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.e_2;
import androidx.databinding.m_2;

import com.lanletec.bloodsugar.tracker.R;

/**
 * Binding for a toolbar row. The root LinearLayout is also the base's container field, and the
 * title sits in slot 1.
 */
public class ToolbarRowBinding extends LinearTextBinding {

    private static final m_2.i_2 includes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title, 1);
    }

    /**
     * Every bit is set, so v() reports pending work until l() first clears it.
     */
    private long mDirtyFlags = -1L;

    public ToolbarRowBinding(e_2 bindingComponent, View root0) {
        // Size 2: slot 0 is the root and slot 1 is the title id mapped above.
        this(bindingComponent, root0, m_2.B(bindingComponent, root0, 2, includes, sViewsWithIds));
    }

    @Override
    protected boolean D(int localFieldId, Object object, int fieldId) {
        // Nothing is observed here, and the local field count passed up is 0.
        return false;
    }

    @Override
    protected void l() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean v() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void x() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        J();
    }

    private ToolbarRowBinding(e_2 bindingComponent, View root0, Object[] bindings) {
        super(bindingComponent, root0, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[1]
        );
        this.container.setTag(null);
        M(root0);
        x();
    }
}
