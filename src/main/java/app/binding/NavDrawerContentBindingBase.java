/*
 * Holds the views of a navigation drawer's content as public final fields: a divider, eleven row
 * layouts named row1 to row11, a theme switch, a toolbar and two text views. Each is assigned once
 * from the constructor arguments in declaration order, with no checks. DrawerLayoutBindingBase
 * keeps an instance of this type as navDrawer, and NavDrawerLayoutBinding passes invalidation,
 * pending checks and binding execution on to it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class NavDrawerContentBindingBase extends ViewDataBinding {

    public final View divider;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final LinearLayout row4;
    public final LinearLayout row5;
    public final LinearLayout row6;
    public final LinearLayout row7;
    public final LinearLayout row8;
    public final LinearLayout row9;
    public final LinearLayout row10;
    public final LinearLayout row11;
    public final SwitchCompat themeSwitch;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * The eleven row parameters are positional and share one type, so swapping two of them still
     * compiles and only shows up as the wrong rows at run time.
     */
    protected NavDrawerContentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, LinearLayout row1, LinearLayout row2, LinearLayout row3, LinearLayout row4,
            LinearLayout row5, LinearLayout row6, LinearLayout row7, LinearLayout row8,
            LinearLayout row9, LinearLayout row10, LinearLayout row11, SwitchCompat themeSwitch,
            Toolbar toolbar, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.row8 = row8;
        this.row9 = row9;
        this.row10 = row10;
        this.row11 = row11;
        this.themeSwitch = themeSwitch;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
