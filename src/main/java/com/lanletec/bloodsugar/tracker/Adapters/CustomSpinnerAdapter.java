/*
 * Supplies spinner rows from a list of SpinnerRowModel items, each shown as its label followed by
 * its value in parentheses. The closed spinner and the open drop-down inflate different layouts.
 * In the drop-down, a row whose model reports itself selected gets the backgroundcolor resource as
 * its background, while other rows get white.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.lanletec.bloodsugar.tracker.Models.SpinnerRowModel;
import com.lanletec.bloodsugar.tracker.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
    private final Context context;
    private ArrayList<SpinnerRowModel> list;

    public CustomSpinnerAdapter(Context context, ArrayList<SpinnerRowModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated on every call, and the passed-in view is never reused.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_custom_spinner_item_open, parent, false);

        LinearLayout linearLayout = view.findViewById(R.id.linMain);

        if (list.get(position).isSelected()) {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.backgroundcolor));
        } else {
            linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        TextView label = (TextView) view.findViewById(R.id.label);
        // For a label of "Fasting" and a value of 5 the row reads "Fasting (5)"; the closed view
        // below builds the same text.
        label.setText(list.get(position).getLabel() + " (" + list.get(position).getValue() + ")");
        return view;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_custom_spinner_item, viewGroup, false);

        TextView label = (TextView) view.findViewById(R.id.label);
        label.setText(list.get(i).getLabel() + " (" + list.get(i).getValue() + ")");

        return view;
    }
}
