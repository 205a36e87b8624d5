/*
 * Holds a statistics filter dialog's views as public final fields: two spinners, the rows for a
 * custom start and end date with their texts, and the reset and apply buttons. A subclass passes
 * them in once through the protected constructor, and they cannot be reassigned afterwards.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the statistics filter dialog: type and period spinners, the custom date range, reset and apply.
 */
public abstract class SettingsPanelBinding extends ViewDataBinding {
    @NonNull
    public final Spinner filterTypeSpinner;
    @NonNull
    public final LinearLayout bloodSugarFilterLayout;
    @NonNull
    public final Spinner filterPeriodSpinner;
    @NonNull
    public final LinearLayout customDateLayout;
    @NonNull
    public final LinearLayout startDateView;
    @NonNull
    public final TextView startDateText;
    @NonNull
    public final LinearLayout endDateView;
    @NonNull
    public final TextView endDateText;
    @NonNull
    public final Button resetButton;
    @NonNull
    public final Button applyButton;

    /**
     * The parameter order fixes the slot order used by SettingsPanelBindingImpl. For example,
     * applyButton is the last, tenth parameter and comes from slot 10.
     */
    protected SettingsPanelBinding(Object bindingComponent, View root, int localFieldCount
        , Spinner filterTypeSpinner
        , LinearLayout bloodSugarFilterLayout
        , Spinner filterPeriodSpinner
        , LinearLayout customDateLayout
        , LinearLayout startDateView
        , TextView startDateText
        , LinearLayout endDateView
        , TextView endDateText
        , Button resetButton
        , Button applyButton
    ) {
        // SettingsPanelBindingImpl passes 0, so no observable fields are tracked.
        super(bindingComponent, root, localFieldCount);
        this.filterTypeSpinner = filterTypeSpinner;
        this.bloodSugarFilterLayout = bloodSugarFilterLayout;
        this.filterPeriodSpinner = filterPeriodSpinner;
        this.customDateLayout = customDateLayout;
        this.startDateView = startDateView;
        this.startDateText = startDateText;
        this.endDateView = endDateView;
        this.endDateText = endDateText;
        this.resetButton = resetButton;
        this.applyButton = applyButton;
    }
}
