/*
 * Exposes the fourteen views of the add-button layout as public final fields: the button, five
 * icons, two cards, three labels, a horizontal scroll view, its container layout and a
 * RecyclerView. Each field is assigned exactly once from the matching constructor argument, with
 * no null checks. The fields are only as correct as the order in which a subclass passes the
 * views.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabLayoutBindingBase extends ViewDataBinding {

    public final FloatingActionButton addButton;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final ImageView iconThree;
    public final MaterialCardView cardOne;
    public final MaterialCardView cardTwo;
    public final ImageView iconFour;
    public final ImageView iconFive;
    public final HorizontalScrollView scrollView;
    public final LinearLayout containerLayout;
    public final RecyclerView recyclerView;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;

    /**
     * The parameter order is the contract with subclasses. It places icons one to three before the
     * cards and icons four and five after them, so the order does not follow the numbering in the
     * names. Callers must match each argument by position.
     */
    protected FabLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            FloatingActionButton addButton, ImageView iconOne, ImageView iconTwo, ImageView iconThree,
            MaterialCardView cardOne, MaterialCardView cardTwo, ImageView iconFour, ImageView iconFive,
            HorizontalScrollView scrollView, LinearLayout containerLayout, RecyclerView recyclerView,
            TextView labelOne, TextView labelTwo, TextView labelThree) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.scrollView = scrollView;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
}
