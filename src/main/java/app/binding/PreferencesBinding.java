/*
 * Resolves a seventeen-slot layout into the sixteen views taken by NavDrawerContentBindingBase and
 * keeps the RelativeLayout root. It declares no variables and registers no observables. Once the
 * constructor's invalidateAll queues a pass, executeBindings has nothing to write and only clears
 * the flag.
 */
package app.binding;

import com.lanletec.bloodsugar.tracker.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PreferencesBinding extends NavDrawerContentBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids fill slots 1 to 16 and the root takes slot 0, so every view but the root is found by id.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.linData, 2);
        viewsWithIds.put(R.id.row8, 3);
        viewsWithIds.put(R.id.row11, 4);
        viewsWithIds.put(R.id.row2, 5);
        viewsWithIds.put(R.id.row1, 6);
        viewsWithIds.put(R.id.theme_switch, 7);
        viewsWithIds.put(R.id.row7, 8);
        viewsWithIds.put(R.id.row3, 9);
        viewsWithIds.put(R.id.row4, 10);
        viewsWithIds.put(R.id.drawer_title_text, 11);
        viewsWithIds.put(R.id.row9, 12);
        viewsWithIds.put(R.id.termsOfService, 13);
        viewsWithIds.put(R.id.tagrow, 14);
        viewsWithIds.put(R.id.textBenefit, 15);
        viewsWithIds.put(R.id.drawer_subtitle_text, 16);

    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public PreferencesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: sixteen id-mapped views and the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includes, viewsWithIds));
    }
    private PreferencesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are passed by slot, not in id order. R.id.linData (slot 2) goes first as a
        // plain View. The rows follow as LinearLayouts, starting with R.id.row1 (slot 6) and
        // R.id.row2 (slot 5). Then come R.id.theme_switch (slot 7) as a SwitchCompat, R.id.toolbar
        // (slot 1), and the two drawer text views from slots 11 and 16.
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[4]
            , (SwitchCompat) bindings[7]
            , (Toolbar) bindings[1]
            , (TextView) bindings[11]
            , (TextView) bindings[16]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * There is nothing to evaluate, so the pass just resets dirtyFlags and hasPendingBindings then
     * reports false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}
