/*
 * Holds the eleven views of the settings screen as public final fields. They are three
 * RelativeLayouts for the header, content and footer, two text views, an options LinearLayout, an
 * icon, a card, a spinner, a switch and a toolbar. Each field is set once from the constructor
 * argument in the same position, without checks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsLayoutBindingBase extends ViewDataBinding {

    public final RelativeLayout headerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final RelativeLayout contentLayout;
    public final LinearLayout optionsLayout;
    public final ImageView iconImage;
    public final CardView cardView;
    public final RelativeLayout footerLayout;
    public final Spinner unitSpinner;
    public final SwitchCompat enableSwitch;
    public final Toolbar toolbar;

    /**
     * headerLayout, contentLayout and footerLayout share a type, as do titleText and subtitleText.
     * Mixing up their positions still compiles and only shows as the wrong view behind a field.
     */
    protected SettingsLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout headerLayout, TextView titleText, TextView subtitleText, RelativeLayout contentLayout,
            LinearLayout optionsLayout, ImageView iconImage, CardView cardView, RelativeLayout footerLayout,
            Spinner unitSpinner, SwitchCompat enableSwitch, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.optionsLayout = optionsLayout;
        this.iconImage = iconImage;
        this.cardView = cardView;
        this.footerLayout = footerLayout;
        this.unitSpinner = unitSpinner;
        this.enableSwitch = enableSwitch;
        this.toolbar = toolbar;
    }
}
