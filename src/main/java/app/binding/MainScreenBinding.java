package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zipoapps.ads.banner.PhShimmerBannerAdView;

import app.adapters.BindingAdapters;
import app.time.UserPrefs;

/**
 * Resolves the form layout's views and binds only labelOne, from UserPrefs.getFontSize().
 */
public class MainScreenBinding extends FormScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(2131362932, 2);
        viewsWithIds.put(2131362529, 3);
        viewsWithIds.put(2131363003, 4);
        viewsWithIds.put(2131361895, 5);
        viewsWithIds.put(2131361896, 6);
        viewsWithIds.put(2131361898, 7);
        viewsWithIds.put(2131361897, 8);
        viewsWithIds.put(2131362238, 9);
        viewsWithIds.put(2131362840, 10);
        viewsWithIds.put(2131362087, 11);
        viewsWithIds.put(2131361927, 12);
        viewsWithIds.put(2131362876, 13);
        viewsWithIds.put(2131361935, 14);
        viewsWithIds.put(2131361938, 15);
        viewsWithIds.put(2131361934, 16);
        viewsWithIds.put(2131362922, 17);
        viewsWithIds.put(2131362177, 18);
        viewsWithIds.put(2131361932, 19);
        viewsWithIds.put(2131361940, 20);
        viewsWithIds.put(2131362954, 21);
        viewsWithIds.put(2131362245, 22);
        viewsWithIds.put(2131362088, 23);
        viewsWithIds.put(2131361941, 24);
        viewsWithIds.put(2131362097, 25);

    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public MainScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: 0 for the root, 1 for labelOne, 2–25 from viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includes, viewsWithIds));
    }
    private MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow FormScreenBinding's parameter order, not slot order. For example,
        // headerLayout is bindings[5], labelOne is bindings[1] and toolbar is bindings[2].
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[7]
            , (LinearLayout) bindings[12]
            , (CardView) bindings[19]
            , (CardView) bindings[16]
            , (CardView) bindings[14]
            , (CardView) bindings[15]
            , (CardView) bindings[20]
            , (CardView) bindings[24]
            , (ImageView) bindings[11]
            , (ImageView) bindings[23]
            , (PhShimmerBannerAdView) bindings[25]
            , (CardView) bindings[18]
            , (RelativeLayout) bindings[9]
            , (CardView) bindings[22]
            , (RelativeLayout) bindings[3]
            , (Spinner) bindings[10]
            , (SwitchCompat) bindings[13]
            , (ImageView) bindings[17]
            , (Toolbar) bindings[2]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // labelOne was located by its binding tag, so that tag is cleared like the root's.
        this.labelOne.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // UserPrefs is not observed: there are no registrations, and onFieldChange handles no ids.
        // A new font size therefore reaches labelOne only after invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: a font size of 16 shows the text "16" and passes 16 to setTextSize.
            BindingAdapters.setText(this.labelOne, "" + UserPrefs.getFontSize());

            BindingAdapters.setTextSize(labelOne, UserPrefs.getFontSize());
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
        // Empty switch: no fields are observed, so nothing here ever schedules a rebind.
        switch (localFieldId) {
        }
        return false;
    }

}
