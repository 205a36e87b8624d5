/*
 * Holds a row's root LinearLayout and its label TextView as public final fields, each assigned
 * once from whatever the subclass constructor passes.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DrawerRowBindingBase extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final TextView labelText;

    protected DrawerRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout contentLayout, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }
}
