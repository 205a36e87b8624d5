/*
 * Binds a screen under a RelativeLayout root, exposed as headerLayout. The screen holds a toolbar,
 * a divider, two spinners, date cards with text views, export and report cards, a banner ad view,
 * a WebView and a progress bar. mapBindings fills seventeen slots, and all of them, root included,
 * go to WebLayoutBindingBase, so no private root field exists. Nothing is observed, so
 * invalidateAll, executeBindings and hasPendingBindings only set, clear and read mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.lanletec.bloodsugar.tracker.R;
import com.zipoapps.ads.banner.PhShimmerBannerAdView;

public class WebLayoutBinding extends WebLayoutBindingBase {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each id to a slot. Slot 0 is the root, so the sixteen ids fill slots 1 to 16.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.spinnerType, 3);
        sViewsWithIds.put(R.id.right_container, 4);
        sViewsWithIds.put(R.id.spinnerMeasuredType, 5);
        sViewsWithIds.put(R.id.cardDateFrom, 6);
        sViewsWithIds.put(R.id.txtDateFrom, 7);
        sViewsWithIds.put(R.id.cardDateTo, 8);
        sViewsWithIds.put(R.id.txtDateTo, 9);
        sViewsWithIds.put(R.id.llCardBlloodSugar, 10);
        sViewsWithIds.put(R.id.cardExport, 11);
        sViewsWithIds.put(R.id.cardExportCsv, 12);
        sViewsWithIds.put(R.id.cardReports, 13);
        sViewsWithIds.put(R.id.web_banner_ad, 14);
        sViewsWithIds.put(R.id.privacyWebView, 15);
        sViewsWithIds.put(R.id.progressBar, 16);
    }

    /**
     * Starts at -1 with every bit set, so a rebind is pending before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public WebLayoutBinding(DataBindingComponent bindingComponent, View root0) {
        this(bindingComponent, root0, mapBindings(bindingComponent, root0, 17, includes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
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

    private WebLayoutBinding(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // The field names do not follow the ids. firstCard and secondCard take cardDateFrom and
        // cardDateTo from slots 6 and 8, and leftContainer takes llCardBlloodSugar from slot 10.
        // firstSpinner takes spinnerMeasuredType from slot 5 and secondSpinner takes spinnerType
        // from slot 3. titleText and subtitleText take txtDateFrom and txtDateTo from slots 7 and
        // 9.
        super(bindingComponent, root0, 0
                , (MaterialCardView) bindings[6]
                , (MaterialCardView) bindings[8]
                , (CardView) bindings[11]
                , (CardView) bindings[12]
                , (CardView) bindings[13]
                , (View) bindings[2]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[4]
                , (RelativeLayout) bindings[0]
                , (PhShimmerBannerAdView) bindings[14]
                , (WebView) bindings[15]
                , (ProgressBar) bindings[16]
                , (Spinner) bindings[5]
                , (Spinner) bindings[3]
                , (Toolbar) bindings[1]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
        );
        // headerLayout is the root, so its tag is cleared before setRootTag(root0).
        this.headerLayout.setTag(null);
        setRootTag(root0);
        // Runs last, so every field is set before requestRebind().
        invalidateAll();
    }
}
