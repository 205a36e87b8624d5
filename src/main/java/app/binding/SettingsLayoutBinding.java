/*
 * Binds a settings screen under a LinearLayout root. The screen holds a toolbar, header, content
 * and footer layouts, title and subtitle text, a unit spinner, an icon, an options layout with a
 * switch, and a card. mapBindings fills twelve slots, eleven of which go to
 * SettingsLayoutBindingBase while the root is kept in mainLayout. No field is observed and no
 * variable is accepted, so the lifecycle only sets, clears and tests mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanletec.bloodsugar.tracker.R;

public class SettingsLayoutBinding extends SettingsLayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slot numbers into the mapBindings array. Slot 0 is the root, so these ids take slots 1 to
     * 11.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.headerLayout, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.subtitleText, 5);
        sViewsWithIds.put(R.id.footerLayout, 6);
        sViewsWithIds.put(R.id.unitSpinner, 7);
        sViewsWithIds.put(R.id.iconImage, 8);
        sViewsWithIds.put(R.id.optionsLayout, 9);
        sViewsWithIds.put(R.id.enableSwitch, 10);
        sViewsWithIds.put(R.id.cardView, 11);
    }

    /**
     * Starts with every bit set, so hasPendingBindings() is true before the first executeBindings().
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mainLayout;

    public SettingsLayoutBinding(DataBindingComponent bindingComponent, View root0) {
        // 12 slots: the root plus the eleven ids above.
        this(bindingComponent, root0, mapBindings(bindingComponent, root0, 12, includes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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

    private SettingsLayoutBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // The arguments follow the base class order. For example, headerLayout comes from slot 2,
        // contentLayout from slot 4 and footerLayout from slot 6, while toolbar, the first mapped
        // id, is passed last from slot 1.
        super(bindingComponent, root0, 0
                , (RelativeLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (RelativeLayout) bindings[4]
                , (LinearLayout) bindings[9]
                , (ImageView) bindings[8]
                , (CardView) bindings[11]
                , (RelativeLayout) bindings[6]
                , (Spinner) bindings[7]
                , (SwitchCompat) bindings[10]
                , (Toolbar) bindings[1]
        );
        this.mainLayout = (LinearLayout) bindings[0];
        // Clear the root's tag before setRootTag(root0) runs.
        this.mainLayout.setTag(null);
        setRootTag(root0);
        invalidateAll();
    }
}
