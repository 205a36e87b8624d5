package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.e_2;
import androidx.databinding.m_2;

import com.lanletec.bloodsugar.tracker.R;
import com.lanletec.bloodsugar.tracker.utils.FullDrawerLayout;

public class NavDrawerLayoutBinding extends DrawerLayoutBindingBase {

    private static final m_2.i_2 includes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table has three slots, matching the count given to m_2.B.
        includes = new m_2.i_2(3);
        // nav_drawer is included under root slot 0 and lands in slot 2, which the constructor
        // casts to NavDrawerContentBindingBase.
        includes.a(0
                , new String[]{"nav_drawer"}
                , new int[]{2}
                , new int[]{R.layout.nav_drawer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrim_view, 1);
    }

    private long mDirtyFlags = -1L;

    public NavDrawerLayoutBinding(e_2 bindingComponent, View root0) {
        this(bindingComponent, root0, m_2.B(bindingComponent, root0, 3, includes, sViewsWithIds));
    }

    private boolean onNavDrawerChanged(NavDrawerContentBindingBase Navdrawer, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized (this) {
                    // A change to field 0 of the included drawer sets flag 0x1. Other field ids
                    // are ignored.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean D(int localFieldId, Object object, int fieldId) {
        // Local field 0 is navDrawer, the only watched field, matching the count of 1 passed to
        // super.
        switch (localFieldId) {
            case 0 :
                return onNavDrawerChanged((NavDrawerContentBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    protected void l() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        m_2.n(this.navDrawer);
    }

    @Override
    public boolean v() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included drawer counts as pending here too.
        if (navDrawer.v()) {
            return true;
        }
        return false;
    }

    @Override
    public void x() {
        synchronized (this) {
            // Uses value 2, leaving 0x1 for drawer changes, and then marks the included binding
            // dirty as well.
            mDirtyFlags = 2L;
        }
        navDrawer.x();
        J();
    }

    private NavDrawerLayoutBinding(e_2 bindingComponent, View root0, Object[] bindings) {
        super(bindingComponent, root0, 1
                , (FullDrawerLayout) bindings[0]
                , (View) bindings[1]
                , (NavDrawerContentBindingBase) bindings[2]
        );
        this.drawerLayout.setTag(null);
        L(this.navDrawer);
        M(root0);
        // navDrawer must already be assigned, because x() calls into it.
        x();
    }
}
