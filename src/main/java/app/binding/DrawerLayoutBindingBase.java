/*
 * Holds the drawer container, the scrim view and the nested navigation drawer binding as public
 * final fields, each assigned once from the constructor. navDrawer is itself a binding, not a
 * view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lanletec.bloodsugar.tracker.utils.FullDrawerLayout;

public abstract class DrawerLayoutBindingBase extends ViewDataBinding {

    public final FullDrawerLayout drawerLayout;
    public final View scrimView;
    public final NavDrawerContentBindingBase navDrawer;

    protected DrawerLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            FullDrawerLayout drawerLayout, View scrimView, NavDrawerContentBindingBase navDrawer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawerLayout = drawerLayout;
        this.scrimView = scrimView;
        this.navDrawer = navDrawer;
    }

}
