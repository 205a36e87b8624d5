/*
 * Resolves a twenty-six-slot layout into the twenty-five views of FormScreenBinding plus its
 * LinearLayout root, and writes one value: labelOne shows the stored font size and uses it as its
 * text size. Nothing is observed, so that label refreshes only when invalidateAll sets bit 0x1 and
 * a pass runs, not when the stored value changes.
 */
package app.binding;

import com.lanletec.bloodsugar.tracker.R;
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

public class MainScreenBinding extends FormScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids take slots 2 to 25. Slot 0 is the root, and slot 1, labelOne, has no id entry.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.textDesc, 3);
        viewsWithIds.put(R.id.settings_label, 4);
        viewsWithIds.put(R.id.GN_concentration, 5);
        viewsWithIds.put(R.id.GN_standardCon, 6);
        viewsWithIds.put(R.id.GN_weightunitmeasurue, 7);
        viewsWithIds.put(R.id.GN_standardWeight, 8);
        viewsWithIds.put(R.id.panel_layout, 9);
        viewsWithIds.put(R.id.spinner, 10);
        viewsWithIds.put(R.id.cardBuyPlan, 11);
        viewsWithIds.put(R.id.ST_24_Hr, 12);
        viewsWithIds.put(R.id.switch_toggle, 13);
        viewsWithIds.put(R.id.ST_datatotrack, 14);
        viewsWithIds.put(R.id.ST_impevent, 15);
        viewsWithIds.put(R.id.ST_dailyreminder, 16);
        viewsWithIds.put(R.id.settings_icon, 17);
        viewsWithIds.put(R.id.card_seven, 18);
        viewsWithIds.put(R.id.ST_backup, 19);
        viewsWithIds.put(R.id.ST_restore, 20);
        viewsWithIds.put(R.id.list_container, 21);
        viewsWithIds.put(R.id.card_eight, 22);
        viewsWithIds.put(R.id.cardCancel, 23);
        viewsWithIds.put(R.id.ST_signout, 24);
        viewsWithIds.put(R.id.cardOk, 25);

    }
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public MainScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-six slots, one more than the highest index, 25, used for R.id.cardOk.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includes, viewsWithIds));
    }
    private MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is picked by slot, not by layout order. headerLayout comes from
        // R.id.GN_concentration (slot 5), sectionLayout from R.id.GN_weightunitmeasurue (slot 7),
        // footerLayout from R.id.textDesc (slot 3) and bannerAd from R.id.cardOk (slot 25).
        // labelOne comes from slot 1, and labelTwo from R.id.settings_label (slot 4).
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
        // Like the root, labelOne has no id entry, and its tag is cleared here.
        this.labelOne.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means an invalidateAll during the pass queues
        // another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 0x1 comes only from invalidateAll or the field's all-ones start. String
        // concatenation turns the font size into text; for example, a value of 16 gives "16".
        // getFontSize is called again for the text size, once per call.
        if ((dirtyFlags & 0x1L) != 0) {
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

    /**
     * There are no observable fields, so every notice returns false. A change to the stored
     * preference needs an explicit invalidateAll to show.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

}
