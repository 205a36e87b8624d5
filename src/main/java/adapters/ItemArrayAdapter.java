/*
 * Adapts a list of ReportType items for a spinner, showing each item's name in the itemlabel text
 * view of the given row layout; the closed view and the drop-down rows are built by the same
 * binder, so they look identical.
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

public class ItemArrayAdapter extends ArrayAdapter<ReportType> {

    private final Context context;
    private final List<ReportType> items;
    private final int layoutRes;
    private final LayoutInflater inflater;

    /**
     * The raw List must hold ReportType objects, because bindView reads its elements through the
     * typed items field.
     */
    public ItemArrayAdapter(Context context, int layoutRes, List items) {
        super(context, layoutRes, 0, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = items;
    }

    private View bindView(int pos, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row with attachToRoot false, leaving the parent to add it.
        View view = inflater.inflate(layoutRes, parent, false);
        TextView textView = view.findViewById(R.id.itemlabel);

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
