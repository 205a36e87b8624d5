/*
 * Connects a list-screen layout to a BackupListViewModel. The constructor resolves eight view
 * slots from the root, and executeBindings copies the model's title, subtitle and visibility flag
 * into views. Bits in dirtyFlags decide when that runs: setData and whole-object notices set 0x1,
 * invalidateAll sets 0x2, and a pass acts when either bit is set. setData also registers the model
 * in observer slot 0, so later notices from it arrive through onFieldChange.
 */
package app.binding;

import com.lanletec.bloodsugar.tracker.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zipoapps.ads.banner.PhShimmerBannerAdView;

import app.adapters.BindingAdapters;
import app.viewmodel.BackupListViewModel;

public class BannerListBinding extends ListScreenBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Ids take slots 4 to 7. Slot 0 is the root, and slots 1 to 3 have no entry here.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        viewsWithIds.put(R.id.toolbar, 4);
        viewsWithIds.put(R.id.recycler, 5);
        viewsWithIds.put(R.id.linNoData, 6);
        viewsWithIds.put(R.id.cardOk, 7);

    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x2. It
     * is read and written only under synchronized(this).
     */
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;

    public BannerListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private BannerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable field: the model that setData registers in slot 0. R.id.cardOk
        // (slot 7) becomes the banner ad view, and R.id.linNoData (slot 6) becomes
        // footerContainer.
        super(bindingComponent, root, 1
            , (PhShimmerBannerAdView) bindings[7]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[6]
            , (RecyclerView) bindings[5]
            , (Toolbar) bindings[4]
            );
        // Views in slots 0 to 3 carry no id mapping, and their tags are reset to null once the
        // bindings array holds them.
        this.adContainer.setTag(null);
        this.contentContainer.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen in one locked step, so a setData during the pass sets fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // data
        BackupListViewModel data = this.data;
        // data.getIsVisible()
        boolean dataGetIsVisible1 = false;
        // data.getSubtitle()
        String dataGetSubtitle2 = null;
        // data.getTitle()
        String dataGetTitle3 = null;
        // data.getIsVisible() ? View.VISIBLE : View.GONE
        int dataGetIsVisibleViewVISIBLEViewGONE = 0;
        // Mask 0x3 covers a model change (0x1) and a full invalidation (0x2). With a null model
        // the defaults stay, so adContainer becomes GONE and both texts get null. Example:
        // setData(model) with getIsVisible() true sets 0x1, 0x1 & 0x3 is nonzero, and adContainer
        // turns VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.getIsVisible()
                dataGetIsVisible1 = data.getIsVisible();
                // read data.getSubtitle()
                dataGetSubtitle2 = data.getSubtitle();
                // read data.getTitle()
                dataGetTitle3 = data.getTitle();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataGetIsVisible1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read data.getIsVisible() ? View.VISIBLE : View.GONE
            dataGetIsVisibleViewVISIBLEViewGONE = (dataGetIsVisible1) ? View.VISIBLE : View.GONE;
        }
        // Texts go through BindingAdapters.setText, so that adapter's handling of a null string
        // applies when no model is set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.adContainer.setVisibility(dataGetIsVisibleViewVISIBLEViewGONE);
            BindingAdapters.setText(this.titleText, dataGetTitle3);
            BindingAdapters.setText(this.subtitleText, dataGetSubtitle2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites any earlier bits with 0x2, which still passes the 0x3 test, so every view is
     * refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onDataChanged((BackupListViewModel) variable, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets 0x1 and returns true. A notice for any other property id returns false
     * and schedules nothing.
     */
    private boolean onDataChanged(BackupListViewModel data, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * The observer is swapped before the field is written, and the rebind is requested last.
     * setData(null) drops the observer, and the next pass shows the defaults.
     */
    @Override
    public void setData(@Nullable BackupListViewModel data) {
        updateRegistration(0, data);
        this.data = data;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
}
