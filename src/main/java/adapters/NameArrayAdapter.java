/*
 * Turns a list of ReportType objects into spinner rows that show each name in the label text view
 * of the given layout, using one binder for both the closed view and the drop-down list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.ReportType;

import com.lanletec.bloodsugar.tracker.R;

import java.util.List;

public class NameArrayAdapter extends ArrayAdapter<ReportType> {

    private final Context context;
    private final List<ReportType> items;
    private final int layoutRes;
    private final LayoutInflater inflater;

    /**
     * The raw List is cast element by element to ReportType when rows are bound, so other types
     * fail at that point.
     */
    public NameArrayAdapter(Context context, int layoutRes, List items) {
        super(context, layoutRes, 0, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = items;
    }

    private View bindView(int pos, View convertView, ViewGroup parent) {
        // Rows are inflated anew each time with attachToRoot false.
        View view = inflater.inflate(layoutRes, parent, false);
        TextView textView = view.findViewById(R.id.label);

        // Get the item for this position
        ReportType item = items.get(pos);

        // Bind the name to the TextView
        textView.setText(item.getName());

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
