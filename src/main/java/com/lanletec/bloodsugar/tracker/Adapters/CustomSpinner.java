/*
 * Adapts a list of ModelTab entries to a spinner, showing each entry's getTabName text in the
 * spinnerArray TextView inside the given layout resource. The closed view and the drop-down rows
 * are both built by createItemView.
 */
package com.lanletec.bloodsugar.tracker.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanletec.bloodsugar.tracker.Models.ModelTab;
import com.lanletec.bloodsugar.tracker.R;

import java.util.List;

public class CustomSpinner extends ArrayAdapter<ModelTab> {

    private final LayoutInflater mInflater;
    private final Context mContext;
    private final List<ModelTab> items;
    private final int mResource;

    /**
     * The raw List is stored as List<ModelTab> without a check, so an element of another type
     * fails only when getTabName is read.
     */
    public CustomSpinner(@NonNull Context context, int resource, List items) {
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }


    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // Inflates a new view on every call and does not reuse convertView, so mResource must
        // contain a TextView with id spinnerArray.
        final View view = mInflater.inflate(mResource, parent, false);
        TextView sp = view.findViewById(R.id.spinnerArray);
        sp.setText(items.get(position).getTabName());
        return view;
    }
}
