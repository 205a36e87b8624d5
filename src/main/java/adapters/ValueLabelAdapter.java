/*
 * Adapts a list of EstimateRecord items so each row shows its label in the caption view and its
 * value in the value view, with the same binding used for the closed view and the drop-down.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.EstimateRecord;

import com.lanletec.bloodsugar.tracker.R;

import java.util.List;

public class ValueLabelAdapter extends ArrayAdapter<EstimateRecord> {
    private final Context context;
    private final List<EstimateRecord> items;
    private final int layoutRes;
    private final LayoutInflater inflater;

    /**
     * items must contain EstimateRecord objects; the raw List is read through the typed field, so
     * any other element fails when its row is bound.
     */
    public ValueLabelAdapter(Context context, int layoutRes, List items) {
        super(context, layoutRes, 0, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = items;
    }

    private View bindView(int pos, View convertView, ViewGroup parent) {
        View view = inflater.inflate(layoutRes, parent, false);

        TextView label = view.findViewById(R.id.caption);
        TextView value = view.findViewById(R.id.value);

        EstimateRecord item = items.get(pos);
        label.setText(item.getLabel());
        // String.valueOf turns the value into text, e.g. 120 becomes "120".
        value.setText(String.valueOf(item.getValue()));

        return view;
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent) {
        return bindView(pos, convertView, parent);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        return bindView(pos, convertView, parent);
    }
}
