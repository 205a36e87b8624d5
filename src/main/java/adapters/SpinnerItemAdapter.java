/*
 * Supplies views for a spinner of Choice items, each shown as its name followed by its detail in
 * parentheses. The closed spinner and the drop-down use separate layouts, and only drop-down rows
 * are colored by each item's selected flag.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.model.Choice;

import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;

public class SpinnerItemAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Context context;
    private ArrayList<Choice> items;

    public SpinnerItemAdapter(Context context, ArrayList<Choice> forecastRows) {
        this.context = context;
        this.items = forecastRows;

    }

    @Override
    public int getCount() {
        return items.size();
    }



    @Override
    public Object getItem(int position) {
        return items.get(position);

    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions themselves, so they stay stable only while the list order
        // does.
        return position;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_forecast_dropdown, viewGroup, false);
        LinearLayout row_bg = v.findViewById(R.id.row_bg);
        // Selected items get the brand color and all others white, set in both cases so every new
        // row has a defined background.
        if (items.get(i).isSelected()) {
            row_bg.setBackgroundColor(context.getResources().getColor(R.color.new_brand));

        } else {
            row_bg.setBackgroundColor(context.getResources().getColor(R.color.white));

        }

        TextView item = v.findViewById(R.id.text);
        // For a Choice named A with detail B the text reads "A (B)".
        item.setText(items.get(i).getName() + " (" + items.get(i).getDetail() + ")");

        return v;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_textview_spinner, viewGroup, false);

        TextView item = v.findViewById(R.id.text);
        item.setText(items.get(i).getName() + " (" + items.get(i).getDetail() + ")");

        return v;
    }
}
