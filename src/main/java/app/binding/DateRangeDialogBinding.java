/*
 * Abstract binding for the date-range filter dialog, holding its seven views as public final
 * fields. DialogFilterBinding maps them from the layout and passes them to the constructor in this
 * order, so the parameter order here and the casts there must line up.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the date-range filter dialog of the list screens: start and end date, search text, reset and apply.
 */
public abstract class DateRangeDialogBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout startDateButton;
    @NonNull
    public final TextView startDateText;
    @NonNull
    public final LinearLayout endDateButton;
    @NonNull
    public final TextView endDateText;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final Button resetButton;
    @NonNull
    public final Button applyButton;

    protected DateRangeDialogBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout startDateButton
        , TextView startDateText
        , LinearLayout endDateButton
        , TextView endDateText
        , EditText searchInput
        , Button resetButton
        , Button applyButton
    ) {
        // localFieldCount is how many observable fields the subclass tracks; DialogFilterBinding
        // passes 0.
        super(bindingComponent, root, localFieldCount);
        this.startDateButton = startDateButton;
        this.startDateText = startDateText;
        this.endDateButton = endDateButton;
        this.endDateText = endDateText;
        this.searchInput = searchInput;
        this.resetButton = resetButton;
        this.applyButton = applyButton;
    }
}
