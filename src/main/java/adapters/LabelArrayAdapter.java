/*
 * Builds spinner rows for a list of EventEntry objects, writing each entry's name into the label
 * text view of the supplied layout; getView and getDropDownView share one binder, so the selected
 * item and the open list use the same row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.EventEntry;

import com.lanletec.bloodsugar.tracker.R;

import java.util.List;

public class LabelArrayAdapter extends ArrayAdapter<EventEntry> {

    private final Context context;
    private final List<EventEntry> items;
    private final int layoutRes;
    private final LayoutInflater inflater;

    /**
     * Elements of the raw List are read as EventEntry in bindView, so the list must hold only that
     * type.
     */
    public LabelArrayAdapter(Context context, int layoutRes, List items) {
        super(context, layoutRes, 0, items);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.items = items;
    }

    private View bindView(int pos, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, without attaching it to the parent.
        View view = inflater.inflate(layoutRes, parent, false);
        TextView textView = view.findViewById(R.id.label);

        // Get the item for this position
        EventEntry item = items.get(pos);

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
