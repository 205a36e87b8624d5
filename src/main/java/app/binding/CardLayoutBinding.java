/*
 * Binds a card screen whose root is a RelativeLayout. The constructor collects the tagged root and
 * five id-marked views into a six-slot array, passes the five views to CardLayoutBindingBase as
 * public fields and keeps the root privately. No observable fields or variables are bound, so the
 * binding cycle only moves a dirty flag: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.lanletec.bloodsugar.tracker.R;

public class CardLayoutBinding extends CardLayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is reserved for
     * the root, so these ids take slots 1 to 5.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.insight_card, 1);
        sViewsWithIds.put(R.id.blood_sugar_card, 2);
        sViewsWithIds.put(R.id.action_card, 3);
        sViewsWithIds.put(R.id.summary_card, 4);
        sViewsWithIds.put(R.id.empty_state_text, 5);
    }

    /**
     * Starts with all bits set, so a pending rebind is reported before the first executeBindings
     * runs.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public CardLayoutBinding(DataBindingComponent bindingComponent, View root0) {
        // 6 is the slot count: the root plus the five entries of sViewsWithIds.
        this(bindingComponent, root0, mapBindings(bindingComponent, root0, 6, includes, sViewsWithIds));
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

    private CardLayoutBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // The casts follow slot numbers, not argument order. summary_card in slot 4 arrives first
        // as a plain CardView, slots 2, 1 and 3 become MaterialCardViews, and slot 5 is the
        // empty-state TextView.
        super(bindingComponent, root0, 0
                , (CardView) bindings[4]
                , (MaterialCardView) bindings[2]
                , (MaterialCardView) bindings[1]
                , (TextView) bindings[5]
                , (MaterialCardView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clear the root's tag before setRootTag(root0) runs.
        this.rootLayout.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
}
