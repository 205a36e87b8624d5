/*
 * Spinner adapter that shows each string of a list in the number_spinner_item layout, both in the
 * closed spinner and in its dropdown, through one shared view builder.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanletec.bloodsugar.tracker.R;

import java.util.List;

public class StringSpinnerAdapter extends ArrayAdapter<String> {
    Context context;
    List<String> items;

    /**
     * Passes resource id 0 to ArrayAdapter because createItemView inflates the row layout itself.
     */
    public StringSpinnerAdapter(@NonNull Context context, List<String> items) {
        super(context, 0,items);
        this.context = context;
        this.items = items;
    }

    @NonNull
    private View createItemView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Reuses convertView when the spinner hands one back, and inflates only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.number_spinner_item, parent, false);
        }
        TextView siteText = convertView.findViewById(R.id.numberText);
        String site = getItem(position);
        // A null entry leaves whatever text the recycled view already showed.
        if (site != null) {
            siteText.setText(""+site);
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }
    /**
     * The count is read from the list stored in this adapter.
     */
    @Override public int getCount() {
        return items.size();
    }

    /**
     * The position also serves as the item id.
     */
    @Override public long getItemId(int position) {
        return position;
    }
}
